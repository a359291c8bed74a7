/*
 * Second step of registration. It checks the login password and its confirmation in a fixed order,
 * then opens LabelActivity with all the extras received plus the password. This screen stays open
 * behind the next step and closes when the "register" event arrives on the repository's RxManager.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

import rx.functions.Action1;

/**
 * 注册第二步：设置登录密码. The extras from RegisterActivity (phone, picCode, code, type and the
 * optional image, auth, authImage, authName) are handed on to LabelActivity together with "pwd".
 */
public class RegisterPasswordActivity extends BaseActivity {
    @BindView(R.id.et_pwd1)
    EditText pwdEt1;
    @BindView(R.id.et_pwd2)
    EditText pwdEt2;

    @Override
    protected BasePresenter getPresenter() {
        // No presenter: this step sends nothing and only passes data forward.
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_register_password;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("设置登录密码");
        // Registration finishing in LabelActivity closes this step too.
        mDataRepository.getRxManager().on("register", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_register_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_next:
                // Read once, so the same text is checked, compared and sent.
                String pwd = pwdEt1.getText().toString();
                if (StringUtils.isEmpty(pwd)) {
                    ToastUtils.showMsg("请输入登录密码");
                    return;
                }
                // The rule is tested before the confirmation is read, so each tap reports only the
                // first failing check.
                if (!StringUtils.isPwdValid(pwd)) {
                    ToastUtils.showMsg("登录密码不符合录入规则，请重新输入");
                    return;
                }
                if (StringUtils.isEmpty(pwdEt2.getText().toString())) {
                    ToastUtils.showMsg("请输入确认密码");
                    return;
                }
                // An exact comparison, so a stray space or a difference in case counts as a
                // mismatch.
                if (!pwd.equals(pwdEt2.getText().toString())) {
                    ToastUtils.showMsg("两次输入的密码不相同，请重新输入");
                    return;
                }
                // Absent optional extras stay absent, as RegisterActivity left them.
                Bundle bundle = new Bundle();
                if (getIntent().getExtras() != null) {
                    // Copies every received extra, so whatever RegisterActivity sent reaches
                    // LabelActivity.
                    bundle.putAll(getIntent().getExtras());
                }
                // Added last, so it would replace a "pwd" extra if one had come in.
                bundle.putString("pwd", pwd);
                startActivity(LabelActivity.class, bundle);
                break;
        }
    }
}
