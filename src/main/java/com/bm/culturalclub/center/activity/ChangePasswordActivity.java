/*
 * Checks a password change on the device before passing it on. The old password, the new one and
 * its confirmation are tested in a fixed order, and only when all of them pass are the old and new
 * passwords handed to ChangePwdPresenter. The outcome comes back through the contract's View
 * methods: changeSuccess closes the screen and pwdError clears the old-password field.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.presenter.ChangePwdContract;
import com.bm.culturalclub.center.presenter.ChangePwdPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

/**
 * 修改密码: the old password and the new one twice.
 */
public class ChangePasswordActivity extends BaseActivity<ChangePwdContract.View, ChangePwdContract.Presenter> implements ChangePwdContract.View {
    @BindView(R.id.et_old_pwd)
    EditText oldPwdEt;
    @BindView(R.id.et_pwd1)
    EditText pwdEt1;
    @BindView(R.id.et_pwd2)
    EditText pwdEt2;

    @Override
    protected ChangePwdContract.Presenter getPresenter() {
        // The presenter gets this activity as its view, along with the data repository from the
        // base class.
        return new ChangePwdPresenter(this, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_change_password;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("修改密码");
    }

    @OnClick({R.id.tv_commit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Each check shows one toast and returns, so only the first problem is reported;
                // an empty old password together with a mismatched confirmation shows just the
                // old-password message.
                if (StringUtils.isEmpty(oldPwdEt.getText().toString())) {
                    ToastUtils.showMsg("请输入原密码");
                    return;
                }
                if (StringUtils.isEmpty(pwdEt1.getText().toString())) {
                    ToastUtils.showMsg("请输入新密码");
                    return;
                }
                // The new password's rule is tested before the confirmation is looked at, so a
                // password that breaks the rule is rejected even when both entries match.
                if (!StringUtils.isPwdValid(pwdEt1.getText().toString())) {
                    ToastUtils.showMsg("新密码不符合录入规则，请重新输入");
                    return;
                }
                if (StringUtils.isEmpty(pwdEt2.getText().toString())) {
                    ToastUtils.showMsg("请输入确认密码");
                    return;
                }
                // The presenter sends the new password as both entries, so the match is checked
                // here.
                if (!pwdEt1.getText().toString().equals(pwdEt2.getText().toString())) {
                    ToastUtils.showMsg("两次输入的密码不相同，请重新输入");
                    return;
                }
                // Only the old password and the first new entry are sent; the confirmation has
                // done its job once it matched.
                mPresenter.changePwd(oldPwdEt.getText().toString(), pwdEt1.getText().toString());
                break;
        }
    }

    @Override
    public void changeSuccess() {
        ToastUtils.showMsg("修改成功");
        finish();
    }

    @Override
    public void pwdError() {
        // The old password was wrong: it is cleared for a new try.
        oldPwdEt.setText("");
        oldPwdEt.requestFocus();
    }
}
