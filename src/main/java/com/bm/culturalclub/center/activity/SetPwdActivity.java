/*
 * Lets the user set a login password after verification. It reads the phone number and codes
 * passed in by the launching screen, checks the two entered passwords, and asks its presenter to
 * reset the password. Once the presenter reports success, it shows a toast and closes.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.presenter.SetPwdContract;
import com.bm.culturalclub.center.presenter.SetPwdPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

public class SetPwdActivity extends BaseActivity<SetPwdContract.View, SetPwdContract.Presenter> implements SetPwdContract.View {
    @BindView(R.id.et_pwd1)
    EditText pwdEt1;
    @BindView(R.id.et_pwd2)
    EditText pwdEt2;

    private String phone;
    private String smsCode;
    private String graphCode;

    @Override
    protected SetPwdContract.Presenter getPresenter() {
        return new SetPwdPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("设置登录密码");
        // These extras come from the caller; the phone and SMS code are later sent unchanged with
        // the new password.
        phone = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("code");
        graphCode = getIntent().getStringExtra("picCode");
    }

    @OnClick({R.id.tv_create})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                // Checks run in order and stop at the first failure, each with its own toast:
                // empty password, the isPwdValid rule, empty confirmation, then mismatch. For
                // example, two matching but invalid passwords fail at the second check.
                if (StringUtils.isEmpty(pwdEt1.getText().toString())) {
                    ToastUtils.showMsg("请输入登录密码");
                    return;
                }
                if (!StringUtils.isPwdValid(pwdEt1.getText().toString())) {
                    ToastUtils.showMsg("登录密码不符合录入规则，请重新输入");
                    return;
                }
                if (StringUtils.isEmpty(pwdEt2.getText().toString())) {
                    ToastUtils.showMsg("请输入确认密码");
                    return;
                }
                if (!pwdEt1.getText().toString().equals(pwdEt2.getText().toString())) {
                    ToastUtils.showMsg("两次输入的密码不相同，请重新输入");
                    return;
                }

                mPresenter.resetPwd(phone, smsCode, pwdEt1.getText().toString());

                break;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_set_pwd;
    }

    /**
     * Called back by the presenter once the reset succeeds.
     */
    @Override
    public void resetSuccess() {
        ToastUtils.showMsg("设置成功");
        finish();
    }
}
