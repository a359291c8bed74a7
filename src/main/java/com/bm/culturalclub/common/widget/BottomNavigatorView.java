package com.bm.culturalclub.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页栏目切换条：每个标签一个图标加文字，标签与 FragmentAdapter 的页面一一对应
 */
public class BottomNavigatorView extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#FF6A2B");

    private static final int[] ICONS = {
            android.R.drawable.ic_menu_edit,
            android.R.drawable.ic_menu_agenda,
            android.R.drawable.ic_media_play,
            android.R.drawable.ic_menu_my_calendar,
            android.R.drawable.ic_menu_myplaces
    };

    private OnBottomNavigatorViewItemClickListener mListener;
    private ImageView[] iconViews;
    private TextView[] textViews;

    public BottomNavigatorView(Context context) {
        this(context, null);
    }

    public BottomNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        initTabs(context);
    }

    private void initTabs(Context context) {
        int count = FragmentAdapter.TABS.length;
        iconViews = new ImageView[count];
        textViews = new TextView[count];
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);

            ImageView iconIv = new ImageView(context);
            iconIv.setImageResource(ICONS[i]);
            iconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tab.addView(iconIv, new LayoutParams(iconSize, iconSize));

            TextView nameTv = new TextView(context);
            nameTv.setText(FragmentAdapter.TABS[i]);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            nameTv.setGravity(Gravity.CENTER);
            tab.addView(nameTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBottomNavigatorViewItemClick(position, v);
                    }
                }
            });
            iconViews[i] = iconIv;
            textViews[i] = nameTv;
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    public void setOnBottomNavigatorViewItemClickListener(OnBottomNavigatorViewItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 选中某个标签
     */
    public void select(int position) {
        for (int i = 0; i < iconViews.length; i++) {
            int color = i == position ? COLOR_SELECTED : COLOR_NORMAL;
            iconViews[i].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            textViews[i].setTextColor(color);
            getChildAt(i).setSelected(i == position);
        }
    }

    public interface OnBottomNavigatorViewItemClickListener {
        void onBottomNavigatorViewItemClick(int position, View v);
    }
}
