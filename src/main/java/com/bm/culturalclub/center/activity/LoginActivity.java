/*
 * Sign-in screen offering phone/password login and social login through QQ, WeChat and Weibo using
 * the UMeng share SDK. Both paths call the presenter's login with a type code; password login
 * sends "1" with the phone and password, and social login sends the platform's uid, avatar URL and
 * name. The presenter answers through loginSuccess, which stores the token and user and posts
 * login events, or through unRegister, which opens registration with the social data.
 * onActivityResult must forward results to UMShareAPI for the social callback to fire, and
 * onDestroy releases the SDK.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.culturalclub.center.presenter.LoginContract;
import com.bm.culturalclub.center.presenter.LoginPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.InitBase;
import com.bm.library.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.functions.Action1;

@InitBase(true)
public class LoginActivity extends BaseActivity<LoginContract.View, LoginContract.Presenter>
        implements LoginContract.View {
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;

    @Override
    protected LoginContract.Presenter getPresenter() {
        return new LoginPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setStatusBarColor(R.color.white);
        // When registration finishes and posts "register", this screen closes too.
        mDataRepository.getRxManager().on("register", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to run authorization whenever getPlatformInfo is called, before user info
        // is returned.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @OnClick({R.id.ll_register, R.id.tv_login, R.id.tv_forget_pwd, R.id.iv_hide, R.id.iv_login_qq
            , R.id.iv_login_weibo, R.id.iv_login_weixin})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_login:
                // The phone is checked before the password; the first empty field shows a toast
                // and stops the login.
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showMsg("输入注册时填写的手机号");
                    return;
                } else if (TextUtils.isEmpty(pwdEt.getText().toString())) {
                    ToastUtils.showMsg("请输入密码");
                    return;
                }
                // Type "1" marks password login; the three social fields are null.
                mPresenter.login("1", phoneEt.getText().toString(),
                        pwdEt.getText().toString(), null, null, null);
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.iv_hide:
                // Only the exact text-password type switches to visible; any other type becomes
                // hidden. The selection is moved to the end because changing the input type can
                // reset the cursor.
                if (pwdEt.getInputType() == (InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdEt.setSelection(pwdEt.getText().length());
                } else {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdEt.setSelection(pwdEt.getText().length());
                }
                break;
            case R.id.iv_login_qq:
                // Each social button first checks the app is installed, so getPlatformInfo is only
                // called when it can open the platform.
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastUtils.showMsg("请安装QQ");
                    return;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_login_weixin:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showMsg("请安装微信");
                    return;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_login_weibo:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    ToastUtils.showMsg("请安装微博");
                    return;
                }
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        // The token is stored before the events are posted, so subscribers that react to
        // "login_ok" or "login" can read it.
        MyApplication.get(this).setUserToken(bean.getToken());
        mDataRepository.getRxManager().post("login_ok", null);
        mDataRepository.getRxManager().post("login", null);
        MyApplication.getMyApp().setInfoBean(bean.getUser());
        MyApplication.getMyApp().setUserPhone(bean.getUser().getMobile());
        finish();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_login;
    }

    /**
     * Receives the result of getPlatformInfo for all three social buttons.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            // Reads the SDK's "uid", "iconurl" and "name" entries from the user-info map.
            String unionId = data.get("uid");
            String iconUrl = data.get("iconurl");
            String name = data.get("name");
            // login type: 3 = QQ, 2 = WeChat, 4 = Weibo
            String type = (platform == SHARE_MEDIA.QQ) ? "3" : ((platform == SHARE_MEDIA.WEIXIN)
                    ? "2" : "4");
            // Phone and password are empty strings for social login, not null as in the password
            // path.
            mPresenter.login(type, "", "", unionId, iconUrl, name);
        }

        // Errors and cancellation do nothing, so the user sees no message.
        @Override
        public void onError(SHARE_MEDIA platform, int action,
                            Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Called when the social account has no user yet; the four values travel to RegisterActivity
     * under the keys "type", "auth", "name" and "image".
     */
    @Override
    public void unRegister(String type, String auth, String name, String image) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("auth", auth);
        bundle.putString("name", name);
        bundle.putString("image", image);
        startActivity(RegisterActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
