/*
 * Runs the sign-up form for one enrollment. It shows the activity title and an optional quota from
 * the intent, loads an image captcha, requests an SMS code once the phone and captcha are filled
 * in, and submits name, phone and SMS code to the presenter. The presenter replies through
 * sendSuccess, which starts a 60-second countdown on the send button, and through joinSuccess.
 * joinSuccess broadcasts the enrollment id, opens the result screen with the same id and title,
 * and closes this form.
 */
package com.bm.culturalclub.activity.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.presenter.SignStepContract;
import com.bm.culturalclub.activity.presenter.SignStepPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;

/**
 * 活动报名：填写姓名、手机号和短信验证码
 * extras: id 报名id，title 活动名称，count 名额
 */
public class SignStepOneActivity extends BaseActivity<SignStepContract.ContractView, SignStepContract.Presenter> implements SignStepContract.ContractView {

    /**
     * 短信验证码类型：活动报名
     */
    private static final int SMS_TYPE_ENROLL = 6;

    @BindView(R.id.tv_activity_title)
    TextView activityTitleTv;
    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_pic_code)
    EditText picCodeEt;
    @BindView(R.id.iv_code)
    ImageView codeIv;
    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.tv_send_code)
    TextView sendCodeTv;

    /**
     * Read from the intent in initViewsAndEvents; submission is skipped silently while it is
     * empty, and it is passed on to the result screen.
     */
    private String enrollId;
    private String title;
    /**
     * Set by sendSuccess and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private ImageLoaderUtil imageLoaderUtil;

    @Override
    protected SignStepContract.Presenter getPresenter() {
        return new SignStepPresenter(this, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_sign_step_one;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("活动报名");
        enrollId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        String count = getIntent().getStringExtra("count");
        activityTitleTv.setText(title);
        // A missing or empty count hides the quota line instead of showing a blank number; for
        // example, "30" is shown as 名额：30人.
        if (!TextUtils.isEmpty(count)) {
            countTv.setText("名额：" + count + "人");
        } else {
            countTv.setVisibility(View.GONE);
        }
        imageLoaderUtil = new ImageLoaderUtil();
        loadPicCode();
    }

    /**
     * 图形验证码
     */
    private void loadPicCode() {
        // Each call builds a new request for the captcha image, keyed by the app's uuid, so
        // tapping the image (see onClick) loads a new one into codeIv.
        ImageLoader imageLoader = new ImageLoader.Builder()
                .url("https://api.example/api/codeimg.code?uuid=" + MyApplication.get(this).getUuid())
                .placeHolder(R.drawable.icon_default)
                .imgView(codeIv)
                .strategy(2)
                .build();
        imageLoaderUtil.loadImage(this, imageLoader);
    }

    @OnClick({R.id.iv_code, R.id.tv_send_code, R.id.tv_commit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code:
                loadPicCode();
                break;
            case R.id.tv_send_code:
                if (!StringUtils.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showMsg("请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(picCodeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入图形验证码");
                    return;
                }
                // The request goes out only while the button reads exactly 获取验证码. During a
                // countdown it reads something like 42秒, so taps are ignored until onFinish
                // restores the label.
                if ("获取验证码".equals(sendCodeTv.getText().toString())) {
                    mPresenter.getSmsCode(phoneEt.getText().toString(), SMS_TYPE_ENROLL, picCodeEt.getText().toString());
                }
                break;
            case R.id.tv_commit:
                // Checks run in the order name, phone, SMS code, so only the first problem is
                // reported. The name is trimmed for both the check and the request, while phone
                // and code are sent as typed.
                if (StringUtils.isEmpty(nameEt.getText().toString().trim())) {
                    ToastUtils.showMsg("请输入姓名");
                    return;
                }
                if (!StringUtils.isPhone(phoneEt.getText().toString())) {
                    ToastUtils.showMsg("请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入短信验证码");
                    return;
                }
                // With no enrollment id the form does nothing and shows no message.
                if (TextUtils.isEmpty(enrollId)) {
                    return;
                }
                mPresenter.joinActivity(enrollId, nameEt.getText().toString().trim(),
                        phoneEt.getText().toString(), codeEt.getText().toString());
                break;
        }
    }

    @Override
    public void sendSuccess() {
        ToastUtils.showMsg("验证码已发送");
        // Counts down 60 s in 1 s steps. The label is the remaining milliseconds divided by 1000
        // with truncation, so 45500 ms left shows 45秒.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTv.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                sendCodeTv.setText("获取验证码");
            }
        };
        timer.start();
    }

    @Override
    public void joinSuccess() {
        ToastUtils.showMsg("报名成功");
        // 报名页面（SignActivity）收到后关闭
        mDataRepository.getRxManager().post("join", enrollId);
        // The result screen reads these same id and title extras; finishing afterwards keeps the
        // form out of the back stack.
        Bundle bundle = new Bundle();
        bundle.putString("id", enrollId);
        bundle.putString("title", title);
        startActivity(SignResultActivity.class, bundle);
        finish();
    }

    @Override
    public void joinResult(int result) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from writing to sendCodeTv once
        // the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
