// Stand-in for ConvenientBanner 2.x (not served): a ViewPager of pages made by the
// CBViewHolderCreator's holders, with a dot indicator, looping and timed auto-advance.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /** Pages on each side of the start page when looping. */
    private static final int LOOP_MULTIPLE = 500;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CBViewHolderCreator mHolderCreator;
    private List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int[] mIndicatorIds;
    private final List<ImageView> mIndicators = new ArrayList<>();
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mTurningTime;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning || mViewPager.getAdapter() == null) {
                return;
            }
            int count = mViewPager.getAdapter().getCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mIndicatorLayout, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        resetAdapter();
        if (mIndicatorIds != null) {
            setPageIndicator(mIndicatorIds);
        }
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** ids[0] is the dot of other pages, ids[1] the dot of the current page. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mIndicatorLayout.removeAllViews();
        mIndicators.clear();
        if (ids == null || ids.length < 2) {
            return this;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicatorLayout.addView(dot, lp);
            mIndicators.add(dot);
        }
        updateIndicator();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        if (mCanLoop != canLoop) {
            mCanLoop = canLoop;
            resetAdapter();
        }
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        mTurning = true;
        mTurningTime = autoTurningTime;
        mHandler.postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    /**
     * This is private here, while the library's stopTurning is public. Outside code can only pause
     * the auto-advance, by touching the banner or detaching it from its window.
     */
    private void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    private boolean looping() {
        return mCanLoop && mDatas.size() > 1;
    }

    private void resetAdapter() {
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setCurrentItem(looping() ? mDatas.size() * LOOP_MULTIPLE : 0, false);
        updateIndicator();
    }

    private void updateIndicator() {
        if (mIndicatorIds == null || mDatas.isEmpty()) {
            return;
        }
        int current = mViewPager.getCurrentItem() % mDatas.size();
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(i == current ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner pauses the auto-advance; lifting it resumes.
        int action = ev.getActionMasked();
        if (mTurning) {
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mTurnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mTurnTask);
                mHandler.postDelayed(mTurnTask, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mHolderCreator == null) {
                return 0;
            }
            return looping() ? mDatas.size() * LOOP_MULTIPLE * 2 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mDatas.size();
            View itemView = LayoutInflater.from(container.getContext())
                    .inflate(mHolderCreator.getLayoutId(), container, false);
            Holder<T> holder = mHolderCreator.createHolder(itemView);
            holder.updateUI(mDatas.get(realPosition));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
