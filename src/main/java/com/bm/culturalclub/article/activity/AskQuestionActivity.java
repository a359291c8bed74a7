/*
 * Shows the ac_ask_question layout under a fixed title. Its submit button only closes the screen,
 * and no presenter is created, so nothing entered here is sent anywhere.
 */
package com.bm.culturalclub.article.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;

public class AskQuestionActivity extends BaseActivity {
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("远去的回忆");
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_ask_question;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.tv_commit)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                finish();
                break;
        }
    }
}
