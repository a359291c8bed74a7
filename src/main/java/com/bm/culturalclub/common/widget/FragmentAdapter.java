package com.bm.culturalclub.common.widget;

import android.support.v4.app.Fragment;

import com.bm.culturalclub.activity.fragment.ActivityFragment;
import com.bm.culturalclub.article.fragment.ArticleFragment;
import com.bm.culturalclub.column.fragment.ColumnFragment;
import com.bm.culturalclub.user.fragment.UserFragment;
import com.bm.culturalclub.video.fragment.VideoFragment;
import com.bm.library.widgets.fragmentNavigator.FragmentNavigatorAdapter;

/**
 * 首页各栏目的 Fragment，顺序与 BottomNavigatorView 的标签一致：文章、专栏、视频、活动、用户
 */
public class FragmentAdapter implements FragmentNavigatorAdapter {

    public static final String[] TABS = {"文章", "专栏", "视频", "活动", "用户"};

    @Override
    public Fragment onCreateFragment(int position) {
        switch (position) {
            case 1:
                return ColumnFragment.newInstance();
            case 2:
                return VideoFragment.newInstance();
            case 3:
                return ActivityFragment.newInstance();
            case 4:
                return UserFragment.newInstance();
            default:
                return ArticleFragment.newInstance();
        }
    }

    @Override
    public String getTag(int position) {
        return "main_tab_" + position;
    }

    @Override
    public int getCount() {
        return TABS.length;
    }
}
