/*
 * First screen of the verification flow. It offers a title-bar link to a web page about
 * verification benefits and leads to step two, and it has no presenter. It subscribes to the
 * "verify" event so that it finishes itself once step three's submission succeeds, which removes
 * it from the back stack.
 */
package com.bm.culturalclub.center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;

import rx.functions.Action1;

public class VerifyStepOneActivity extends BaseActivity {
    @Override
    protected int getContentViewID() {
        return R.layout.ac_verify_step1;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        TextView rightTitleTv = new TextView(this);
        rightTitleTv.setText("认证权益说明");
        rightTitleTv.setTextColor(Color.WHITE);
        // The size is in dip, so it scales with screen density but not with the user's font-size
        // setting.
        rightTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        setRightTitleView(rightTitleTv);
        rightTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "认证权益说明");
                bundle.putString("url", "http://www.app-host.example/dist/index.html#/xieyi?type=3");
                startActivity(MyWebViewActivity.class, bundle);
            }
        });
        // Any post of "verify", whatever its payload, closes this screen.
        mDataRepository.getRxManager().on("verify", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_exit, R.id.tv_next})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                finish();
                break;
            case R.id.tv_next:
                // Step one stays open under step two; it closes later through tv_exit or the
                // "verify" event.
                startActivity(VerifyStepTwoActivity.class);
                break;
        }
    }
}
