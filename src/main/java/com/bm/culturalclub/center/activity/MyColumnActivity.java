/*
 * Shows the user's columns on two tabs, each with a MyColumnFragment given type 1 or type 2, in a
 * pager that changes pages only through the tabs. An icon in the header opens
 * CreateColumnActivity. A "create_column" event on the repository's RxManager brings the pager
 * back to the first tab. The activity has no presenter of its own.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.adapter.QuestionPagerAdapter;
import com.bm.culturalclub.center.fragment.MyColumnFragment;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.widget.NoScrollViewPager;
import com.bm.library.base.BasePresenter;
import com.bm.library.utils.DensityUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的专栏
 */

public class MyColumnActivity extends BaseActivity {

    @BindView(R.id.vp_column)
    NoScrollViewPager columnVp;

    @BindView(R.id.stl)
    SlidingTabLayout tabLayout;

    /**
     * Tab titles, in the same order as fragmentList: the first title goes with the type 1 fragment
     * at index 0.
     */
    private String[] mTitles = {"未发布", "已发布"};
    private QuestionPagerAdapter pagerAdapter;
    private List<Fragment> fragmentList;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_my_column;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("我的专栏");
        ImageView headRight = new ImageView(this);
        // The header icon is 20 by 20 dp, converted to pixels.
        headRight.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(20)));
        headRight.setImageResource(R.drawable.icon_xinjian);
        setRightTitleView(headRight);
        headRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CreateColumnActivity.class);
            }
        });
        // The order of insertion sets the page index: the type 1 fragment is page 0 and the type 2
        // fragment is page 1.
        fragmentList = new ArrayList<>();
        MyColumnFragment unpublishFragment = new MyColumnFragment();
        unpublishFragment.setType(1);
        fragmentList.add(unpublishFragment);
        MyColumnFragment publishFragment = new MyColumnFragment();
        publishFragment.setType(2);
        fragmentList.add(publishFragment);
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragmentList);
        // Turns off swipe paging, so pages change only through the tab bar or setCurrentItem.
        columnVp.setScroll(false);
        columnVp.setAdapter(pagerAdapter);
        // The tabs are linked after the adapter is set, and the title count matches the two
        // fragments.
        tabLayout.setViewPager(columnVp, mTitles);
        columnVp.setCurrentItem(0);
        // When a "create_column" event is posted, the pager returns to page 0, the type 1
        // fragment.
        mDataRepository.getRxManager().on("create_column", new Action1<Object>() {
            @Override
            public void call(Object o) {
                columnVp.setCurrentItem(0);
            }
        });
    }

}
