/*
 * Supplies the fragments of a tabbed pager, with a fixed Chinese title for each tab position; the
 * page count follows whatever list is passed to setData.
 */
package com.bm.culturalclub.user.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class UserPageAdapter extends FragmentPagerAdapter {
    /**
     * There are titles only for positions 0 to 2, so getPageTitle can name at most three tabs.
     */
    private String[] mTitles = new String[]{"热门用户", "每日推荐", "通讯录好友"};
    private List<Fragment> fragmentList;

    public UserPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragmentList) {
        // Until this is called, getCount returns 0 and the pager shows no pages.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
