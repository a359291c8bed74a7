/*
 * Serves a fixed list of fragments to a ViewPager by position. setData does not notify the
 * adapter, so a caller that swaps the list after the pager is attached must call
 * notifyDataSetChanged itself. FragmentPagerAdapter keeps the fragments it created in its
 * FragmentManager and reuses them, so replacing a list item may not replace a page already shown.
 */
package com.bm.culturalclub.center.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments. The tab titles are given to the SlidingTabLayout by each
 * screen, so none are kept here.
 */
public class QuestionPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied: later edits to the caller's list change what the pager sees.
     */
    private List<Fragment> fragmentList;

    public QuestionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // 0 until setData is called, so getItem is never reached with a null list.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
