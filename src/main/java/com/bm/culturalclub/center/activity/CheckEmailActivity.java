/*
 * Displays a notice built from the email passed in the intent, and closes when the confirm button
 * is tapped; there is no presenter, so getPresenter returns null.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;

/**
 * 邮箱验证
 */
public class CheckEmailActivity extends BaseActivity {

    @BindView(R.id.tv_email)
    TextView emailTv;
    private String email;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_check_email;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("邮箱验证");
        email = getIntent().getStringExtra("email");
        // A missing extra shows the text "null" after the prefix, because Java string
        // concatenation renders null that way.
        emailTv.setText("我们将向您输入的邮箱：" + email);
    }

    /**
     * Confirming only closes the screen; nothing is sent.
     */
    @OnClick(R.id.tv_ok)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                finish();
                break;
        }
    }
}
