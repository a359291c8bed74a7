/*
 * Shows the outcome of an enrollment. On creation it fills in the title from the intent, shows a
 * pending message, and asks the presenter for the result when an enrollment id was passed. The
 * presenter answers through joinResult, which rewrites both labels. The other ContractView
 * callbacks belong to the sign-up form and do nothing here.
 */
package com.bm.culturalclub.activity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.presenter.SignStepContract;
import com.bm.culturalclub.activity.presenter.SignStepPresenter;
import com.bm.culturalclub.common.base.BaseActivity;

/**
 * 报名结果（抽签结果）
 * extras: id 报名id，title 活动名称
 */
public class SignResultActivity extends BaseActivity<SignStepContract.ContractView, SignStepContract.Presenter> implements SignStepContract.ContractView {

    @BindView(R.id.tv_activity_title)
    TextView activityTitleTv;
    @BindView(R.id.tv_result)
    TextView resultTv;
    @BindView(R.id.tv_result_desc)
    TextView resultDescTv;

    @Override
    protected SignStepContract.Presenter getPresenter() {
        return new SignStepPresenter(this, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_sign_result;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("报名结果");
        String enrollId = getIntent().getStringExtra("id");
        activityTitleTv.setText(getIntent().getStringExtra("title"));
        // These placeholder texts stay on screen when no id arrived, because then no request is
        // made and joinResult is never called.
        resultTv.setText("已报名");
        resultDescTv.setText("正在获取结果…");
        if (!TextUtils.isEmpty(enrollId)) {
            mPresenter.getResult(enrollId);
        }
    }

    @OnClick(R.id.tv_finish)
    void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            finish();
        }
    }

    @Override
    public void sendSuccess() {

    }

    @Override
    public void joinSuccess() {

    }

    /**
     * @param result 0 未公布  1 中签  2 未中签
     */
    @Override
    public void joinResult(int result) {
        // Every branch sets the text color as well as the text, so a later call that moves away
        // from result 1 does not keep the earlier color. Any value other than 1 or 2, negatives
        // included, falls to the not-yet-announced case.
        if (result == 1) {
            resultTv.setText("恭喜您，报名成功");
            resultTv.setTextColor(Color.parseColor("#FF6A2B"));
            resultDescTv.setText("请按活动要求准时参加");
        } else if (result == 2) {
            resultTv.setText("很遗憾，未能入选");
            resultTv.setTextColor(Color.parseColor("#333333"));
            resultDescTv.setText("感谢您的参与，欢迎关注其他活动");
        } else {
            resultTv.setText("已报名");
            resultTv.setTextColor(Color.parseColor("#333333"));
            resultDescTv.setText("结果尚未公布，请耐心等待");
        }
    }
}
