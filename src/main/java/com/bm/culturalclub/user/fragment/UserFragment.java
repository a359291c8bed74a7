/*
 * Personal center screen. It places three UserPageFragment pages, with types 1, 2 and 3, in a
 * ViewPager tied to a SlidingTabLayout. It switches pages when a value arrives on the "user" event
 * of the repository's RxManager. It uses no presenter and loads nothing itself.
 */
package com.bm.culturalclub.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.user.adapter.UserPageAdapter;
import com.bm.library.base.BasePresenter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * description: 个人中心界面
 */

public class UserFragment extends BaseFragment {

    @BindView(R.id.stl)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_user)
    ViewPager userVp;

    private List<Fragment> fragmentList;
    private UserPageAdapter pagerAdapter;

    /**
     * Factory that returns a fresh instance with no arguments.
     */
    public static Fragment newInstance() {
        return new UserFragment();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_user;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The list order is the tab order: index 0 holds type 1, index 1 type 2 and index 2 type
        // 3.
        fragmentList = new ArrayList<>();
        UserPageFragment fragment1 = new UserPageFragment();
        fragment1.setType(1);
        fragmentList.add(fragment1);
        UserPageFragment fragment2 = new UserPageFragment();
        fragment2.setType(2);
        fragmentList.add(fragment2);
        UserPageFragment fragment3 = new UserPageFragment();
        fragment3.setType(3);
        fragmentList.add(fragment3);
        // The child fragment manager makes the pages children of this fragment.
        pagerAdapter = new UserPageAdapter(getChildFragmentManager());
        pagerAdapter.setData(fragmentList);
        userVp.setAdapter(pagerAdapter);

        // The tab layout builds its tabs from the pager's adapter, so setAdapter must run first.
        tabLayout.setViewPager(userVp);
        userVp.setCurrentItem(0);

        //跳转子栏目
        mDataRepository.getRxManager().on("user", new Action1<Object>() {
            @Override
            public void call(Object position) {
                userVp.setCurrentItem((Integer) position);
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
