/*
 * Runs the first step of a password reset, where the user enters a phone number, the text from a
 * captcha image and an SMS code. Taps arrive in onClick, which checks the fields in order and
 * calls the presenter. The presenter answers through the RegisterContract.View callbacks.
 * sendSuccess starts a 60-second countdown on the send button, and checkSuccess passes the three
 * values on to SetPwdActivity. The captcha image is requested with the uuid held by MyApplication,
 * and the same request is repeated when the image is tapped.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.culturalclub.center.presenter.RegisterContract;
import com.bm.culturalclub.center.presenter.RegisterPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

public class ForgetPwdActivity extends BaseActivity<RegisterContract.View, RegisterContract.Presenter> implements RegisterContract.View {

    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_picture_code)
    EditText picCodeEt;
    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.tv_send_code)
    TextView sendCodeTv;
    @BindView(R.id.iv_code)
    ImageView codeIv;

    /**
     * Created once in initViewsAndEvents and reused when the captcha is tapped, so onClick relies
     * on initViewsAndEvents having run first.
     */
    private ImageLoaderUtil imageLoaderUtil;

    @Override
    protected RegisterContract.Presenter getPresenter() {
        return new RegisterPresenter(this, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_forget_pwd;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("忘记密码");

        imageLoaderUtil = new ImageLoaderUtil();
        // The request carries MyApplication's uuid as a query parameter. The default icon shows in
        // codeIv until the image is loaded.
        ImageLoader imageLoader = new ImageLoader.Builder()
                .url("http://www.club-api.example/api/codeimg.code?uuid=" + MyApplication.get(this).getUuid())
                .placeHolder(R.drawable.icon_default)
                .imgView(codeIv)
                .strategy(2)
                .build();
        imageLoaderUtil.loadImage(this, imageLoader);
    }

    @OnClick({R.id.iv_code, R.id.tv_send_code, R.id.tv_register_next})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code:
                // Repeats the request from initViewsAndEvents so the captcha image is loaded into
                // codeIv again.
                ImageLoader imageLoader = new ImageLoader.Builder()
                        .url("http://www.club-api.example/api/codeimg.code?uuid=" + MyApplication.get(this).getUuid())
                        .placeHolder(R.drawable.icon_default)
                        .imgView(codeIv)
                        .strategy(2)
                        .build();
                imageLoaderUtil.loadImage(this, imageLoader);
                break;
            case R.id.tv_send_code:
                // Checks stop at the first failure, each showing its own toast: empty phone, then
                // phone format, then empty picture code.
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showMsg("请输入手机号");
                    return;
                } else if (!StringUtils.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showMsg("请输入正确的手机号码");
                    return;
                } else if (StringUtils.isEmpty(picCodeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入图形验证码");
                    return;
                } else if ("获取验证码".equals(sendCodeTv.getText().toString())) {
                    // The same type value 2 is passed to checkSmsCode below, so the send call and
                    // the check call use the same type.
                    mPresenter.getSmsCode(phoneEt.getText().toString(), 2, picCodeEt.getText().toString(), 0);
                }
                break;
            case R.id.tv_register_next:
                // Needs all four fields, including the SMS code, before anything is sent. The flow
                // continues only through the checkSuccess callback.
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showMsg("手机号码不能为空");
                    return;
                } else if (!StringUtils.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showMsg("请输入正确的手机号码");
                    return;
                } else if (StringUtils.isEmpty(picCodeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入图形验证码");
                    return;
                } else if (StringUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入短信验证码");
                    return;
                }

                mPresenter.checkSmsCode(phoneEt.getText().toString(), 2, picCodeEt.getText().toString(), codeEt.getText().toString());
                break;
        }
    }


    /**
     * Shared by sendSuccess and onDestroy, so at most one countdown is referenced at a time.
     */
    private CountDownTimer timer;

    @Override
    public void sendSuccess() {
        ToastUtils.showMsg("发送成功");
        // Cancelling the earlier timer first keeps two countdowns from writing to the button at
        // once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Counts down 60 s in 1 s ticks. Integer division turns, for example, 59999 ms left into
        // "59s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can still fire while the activity is finishing, and this check leaves its
                // views alone then.
                if (!isFinishing()) {
                    sendCodeTv.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    sendCodeTv.setText("获取验证码");
                }
            }
        }.start();
    }

    @Override
    public void registerSuccess(LoginBean loginBean) {

    }

    @Override
    public void userExist(String msg) {
        ToastUtils.showMsg(msg);
    }

    @Override
    public void checkSuccess() {
        // Hands the phone, the picture code and the SMS code to SetPwdActivity under the keys
        // "phone", "picCode" and "code". finish removes this step from the back stack.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneEt.getText().toString());
        bundle.putString("picCode", picCodeEt.getText().toString());
        bundle.putString("code", codeEt.getText().toString());
        startActivity(SetPwdActivity.class, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from calling back after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
