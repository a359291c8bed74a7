// Stand-in for FlycoTabLayout's SlidingTabLayout (not served): a scrollable row of TextView tabs
// bound to a ViewPager, with an underline following the current page.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only setViewPager is offered in this stub; the library's class also has an OnTabSelectListener,
 * setCurrentTab and message badges such as showMsg.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours, indicator size, tab padding and text size are fixed in this stub. The library's
     * SlidingTabLayout reads them from tl_* XML attributes such as tl_indicator_color and
     * tl_textsize, which are ignored here.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mIndicatorWidth;

    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mPositionOffset;

    private final ViewPager.OnPageChangeListener mPageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mCurrentTab = position;
                    mPositionOffset = positionOffset;
                    scrollToCurrentTab();
                    invalidate();
                }

                @Override
                public void onPageSelected(int position) {
                    updateTabSelection(position);
                }
            };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(2);
        mIndicatorWidth = dp(20);
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Binds the pager with the given tab titles, one per page. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        bind(vp, titles);
    }

    /** Binds the pager, taking the tab titles from its adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        PagerAdapter adapter = vp.getAdapter();
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        bind(vp, titles);
    }

    private void bind(ViewPager vp, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mTabsContainer.removeAllViews();
        int padding = dp(15);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            // Each tab gets an equal share of the width (width 0, weight 1). The library does this
            // only when tl_tab_space_equal is set, and by default sizes tabs to their text.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        mPositionOffset = 0;
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setSelected(selected);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int target = tab.getLeft() + (int) (mPositionOffset * tab.getWidth());
        target -= (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mPositionOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * mPositionOffset;
        }
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight,
                center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
    }
}
