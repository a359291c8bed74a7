/*
 * Shows two AskQuestionFragment pages in a ViewPager under a SlidingTabLayout, with a tappable
 * filter label above them. initViewsAndEvents builds the fragments with their types, hands them to
 * QuestionPagerAdapter, links the tabs to the pager and opens on the first tab. No presenter is
 * used, and getPresenter returns null.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.adapter.QuestionPagerAdapter;
import com.bm.culturalclub.center.fragment.AskQuestionFragment;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答
 */

public class MyAskAnswerActivity extends BaseActivity {

    @BindView(R.id.stl)
    SlidingTabLayout tabLayout;

    @BindView(R.id.vp_question)
    ViewPager questionVp;

    @BindView(R.id.tv_search_type)
    TextView searchTypeTv;

    /**
     * Tab titles, in the same order as fragmentList: the first tab holds the type 1 fragment and
     * the second the type 2 fragment.
     */
    private String[] mTitles = {"收到回答", "收到提问"};

    private List<Fragment> fragmentList;
    private QuestionPagerAdapter pagerAdapter;

    private String[] typeArr = {"只看已回答", "只看未回答", "查看全部"};

    private String[] searchType = {"2", "3", "1"};

    /**
     * Index into typeArr; it goes 0, 1, 2 and then back to 0.
     */
    private int typeIndex = 0;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_ask_answer;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle saveInstanceState) {
        setTitleName("我的问答");

        fragmentList = new ArrayList<>();
        // The order of fragments fixes the order of tabs; each fragment's type is set before the
        // list reaches the pager adapter.
        AskQuestionFragment askedFragment = new AskQuestionFragment();
        askedFragment.setType(1);
        fragmentList.add(askedFragment);
        AskQuestionFragment receivedFragment = new AskQuestionFragment();
        receivedFragment.setType(2);
        fragmentList.add(receivedFragment);

        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragmentList);

        questionVp.setAdapter(pagerAdapter);
        // The tabs take their titles from mTitles, one for each page.
        tabLayout.setViewPager(questionVp, mTitles);
        questionVp.setCurrentItem(0);
    }

    /**
     * Each tap advances typeIndex, wrapping from 2 back to 0, and shows the matching label.
     */
    @OnClick({R.id.tv_search_type})
    void onClick(View view) {
        if (view.getId() == R.id.tv_search_type) {
            typeIndex++;
            if (typeIndex >= typeArr.length) {
                typeIndex = 0;
            }
            searchTypeTv.setText(typeArr[typeIndex]);
        }
    }
}
