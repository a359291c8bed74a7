/*
 * Runs the first step of sign-up: phone number, picture captcha, SMS code, agreement checkbox and
 * an optional avatar. The type extra chooses plain registration ("1", also used when the extra is
 * absent) or a third-party binding flow, which carries auth, image and name extras. onClick checks
 * the input and calls the presenter. The presenter answers through sendSuccess, which starts a
 * resend countdown, userExist, and checkSuccess, which hands the collected values to
 * RegisterPasswordActivity. A "register" event on the shared RxManager closes this screen, and
 * registerSuccess posts that event.
 */
package com.bm.culturalclub.center.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.MainActivity;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.LoginBean;
import com.bm.culturalclub.center.fragment.ChoosePictureFragment;
import com.bm.culturalclub.center.presenter.RegisterContract;
import com.bm.culturalclub.center.presenter.RegisterPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import rx.functions.Action1;

public class RegisterActivity extends BaseActivity<RegisterContract.View, RegisterContract.Presenter> implements RegisterContract.View, BaseDialogFragment.DialogFragmentInterface {

@BindView(R.id.tv_send_code)
TextView sendCodeTv;
@BindView(R.id.iv_code)
ImageView codeIv;
@BindView(R.id.et_phone)
EditText phoneEt;
@BindView(R.id.et_code)
EditText codeEt;
@BindView(R.id.et_picture_code)
EditText picCodeEt;
@BindView(R.id.cb_agreement)
CheckBox agreementCb;

@BindView(R.id.iv_head)
ImageView headIv;


/**
 * 0 for plain registration and 1 for any other type; it is passed to getSmsCode.
 */
private int registerType = 0;
private ImageLoaderUtil imageLoaderUtil;
private PhotoUtils photoUtils;

private CountDownTimer timer;
/**
 * "1" means plain registration; "2", "3" and any other value select the binding message in
 * userExist.
 */
private String type;

/**
 * Third-party data taken from the intent; it is forwarded to register and to
 * RegisterPasswordActivity when present.
 */
private String auth;
private String authImage;
private String authName;
/**
 * Compressed path of the avatar picked from the album; it stays null until one is chosen.
 */
private String imagePath;



    @Override
protected RegisterContract.Presenter getPresenter() {
        return new RegisterPresenter(this, mDataRepository);
        }

@Override
protected int getContentViewID() {
        return R.layout.ac_register;
        }

@Override
protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("注册");
        type = getIntent().getStringExtra("type");
        auth = getIntent().getStringExtra("auth");
        authImage = getIntent().getStringExtra("image");
        authName = getIntent().getStringExtra("name");
        // A missing or empty type defaults to plain registration.
        if(StringUtils.isEmpty(type)){
        type = "1";
        }
        // Any type other than "1", for example "2", sets registerType to 1.
        if(!"1".equals(type)){
        registerType = 1;
        }
        imageLoaderUtil = new ImageLoaderUtil();
        // The captcha image URL carries the uuid from MyApplication, and the same URL is reused
        // when the image is tapped.
        ImageLoader imageLoader = new ImageLoader.Builder()
        .url("http://www.app.example/api/codeimg.code?uuid=" + MyApplication.get(this).getUuid())
        .imgView(codeIv)
        .strategy(2)
        .build();
        imageLoaderUtil.loadImage(this, imageLoader);
        // Closes this screen whenever the "register" event arrives, and registerSuccess posts that
        // event.
        mDataRepository.getRxManager().on("register", new Action1<Object>() {
@Override
public void call(Object o) {
        finish();
        }
        });
        photoUtils = new PhotoUtils();
        // Shows the third-party account's avatar when the intent supplied one.
        if(!StringUtils.isEmpty(authImage)){
        ImageLoader avatarLoader = new ImageLoader.Builder()
                .url(authImage)
                .placeHolder(R.drawable.icon_avatar_default)
                .imgView(headIv)
                .strategy(0)
                .transformType(0)
                .build();
        imageLoaderUtil.loadImage(this, avatarLoader);
        }
        }

/**
 * Each check shows a toast and returns at its first failure, so only one message appears per tap.
 */
@OnClick({R.id.iv_code, R.id.tv_send_code, R.id.tv_register_next, R.id.iv_head,R.id.tv_agree_text,R.id.tv_agreement})
void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_code:
        ImageLoader imageLoader = new ImageLoader.Builder()
        .url("http://www.app.example/api/codeimg.code?uuid=" + MyApplication.get(this).getUuid())
        .placeHolder(R.drawable.icon_default)
        .imgView(codeIv)
        .strategy(2)
        .build();
        imageLoaderUtil.loadImage(this, imageLoader);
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
        // The label doubles as state: while the countdown shows seconds, taps do nothing, until
        // onFinish restores this exact text.
        if ("获取验证码".equals(sendCodeTv.getText().toString())) {
        mPresenter.getSmsCode(phoneEt.getText().toString(), 1, picCodeEt.getText().toString(), registerType);
        }
        break;
        case R.id.tv_register_next:
        // Checks run in order (empty phone, invalid phone, captcha, SMS code, agreement) before
        // the code is verified; the result arrives in checkSuccess.
        if(TextUtils.isEmpty(phoneEt.getText().toString())){
        ToastUtils.showMsg("手机号码不能为空");
        return;
        }
        if(!StringUtils.isPhone(phoneEt.getText().toString())){
        ToastUtils.showMsg("手机号码无效");
        return;
        }
        if(StringUtils.isEmpty(picCodeEt.getText().toString())){
        ToastUtils.showMsg("请输入图形验证码");
        return;
        }
        if(StringUtils.isEmpty(codeEt.getText().toString())){
        ToastUtils.showMsg("请输入短信验证码");
        return;
        }
        if(!agreementCb.isChecked()){
        ToastUtils.showMsg("阅读并同意《平台服务协议》");
        return;
        }
        mPresenter.checkSmsCode(phoneEt.getText().toString(),1,picCodeEt.getText().toString(),codeEt.getText().toString());
        break;
        case R.id.iv_head:
        // Only plain registration can pick an avatar; the binding flows keep authImage.
        if (type.equals("1")) {
        ChoosePictureFragment choosePictureFragment = new ChoosePictureFragment();
        choosePictureFragment.setDialogFragmentInterface(this);
        choosePictureFragment.show(getSupportFragmentManager(), "pic");
        }
        break;
        case R.id.tv_agree_text:
        // Tapping the text beside the checkbox toggles it as well.
        agreementCb.setChecked(!agreementCb.isChecked());
        break;
        case R.id.tv_agreement:
        Bundle bundle = new Bundle();
        bundle.putString("title","平台服务协议");
        bundle.putString("url","http://www.app.example/dist/index.html#/xieyi?type=1");
        startActivity(MyWebViewActivity.class,bundle);
        break;
        }
        }

/**
 * Called once the SMS code is sent; it shows a toast and starts the resend countdown.
 */
@Override
public void sendSuccess() {
        ToastUtils.showMsg("发送成功");
        // Any running countdown is cancelled first, so two timers never write to the label.
        if (timer != null) {
        timer.cancel();
        timer = null;
        }
        // Runs 60 000 ms in 1 000 ms ticks; whole seconds are shown by truncation, so 45 300 ms
        // left shows "45s".
        timer = new CountDownTimer(60 * 1000, 1000) {
@Override
public void onTick(long millisUntilFinished) {
        // Does not update the label while the activity is finishing.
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
        };
        timer.start();
        }

/**
 * For plain registration the server message is only shown. For other types, confirming the dialog
 * registers at once with the phone, SMS code and auth data, passing empty strings for the other
 * arguments and skipping the password screen.
 */
@Override
public void userExist(String msg) {
        if(type.equals("1")){
        ToastUtils.showMsg(msg);
        }else{
            String message;
            if(type.equals("2")){
                message = "已获取到您的微信账号信息，将与您的文博研习社账号绑定";
            }else if(type.equals("3")) {
                message = "已获取到您的QQ账号信息，将与您的文博研习社账号绑定";
            }else{
                message = "已获取到您的新浪账号信息，将与您的文博研习社账号绑定";
            }
            new AlertDialog.Builder(mContext).setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.register(phoneEt.getText().toString(),"",codeEt.getText().toString(),"",
                                    "",type,auth,authImage,authName);
                        }
                    })
                    .setNegativeButton("取消",null)
                    .show();
        }
        }

//注册成功
@Override
public void registerSuccess(LoginBean loginBean) {
        // The token is stored before MainActivity starts, and the "register" event is posted
        // before this screen finishes.
        MyApplication.get(this).setUserToken(loginBean.getToken());
        startActivity(MainActivity.class);
        mDataRepository.getRxManager().post("register", null);
        finish();
        }

/**
 * Optional values go into the bundle only when they are non-empty, so RegisterPasswordActivity
 * finds them absent rather than blank.
 */
@Override
public void checkSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("phone",phoneEt.getText().toString());
        bundle.putString("picCode",picCodeEt.getText().toString());
        bundle.putString("code",codeEt.getText().toString());
        bundle.putString("type",type);
        if(!StringUtils.isEmpty(imagePath)){
            bundle.putString("image",imagePath);
        }
        if(!StringUtils.isEmpty(auth)){
            bundle.putString("auth",auth);
        }
        if(!StringUtils.isEmpty(authImage)){
            bundle.putString("authImage",authImage);
        }
        if(!StringUtils.isEmpty(authName)){
            bundle.putString("authName",authName);
        }
        startActivity(RegisterPasswordActivity.class,bundle);
}

/**
 * Cancels the countdown so it stops ticking after the activity is gone.
 */
@Override
protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
        timer.cancel();
        timer = null;
        }
        }


/**
 * Handles only the picture selector's CHOOSE_REQUEST; the first selected item's compressed path
 * becomes the avatar and is kept for checkSuccess.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST://相册回调
        if (resultCode == RESULT_OK) {
        final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if ( selectList != null && selectList.size()>0) {
        imagePath = selectList.get(0).getCompressPath();
        ImageLoader imageLoader = new ImageLoader.Builder()
        .url(imagePath)
        .placeHolder(R.drawable.icon_avatar_default)
        .imgView(headIv)
        .strategy(3)
        .transformType(0)
        .build();
        imageLoaderUtil.loadImage(this, imageLoader);
        }
        }
        break;
        }
        }

/**
 * Callback from ChoosePictureFragment's buttons: tv_take opens the camera and tv_album opens the
 * gallery through PhotoUtils.
 */
@Override
public void onClickListener(View view) {
        switch (view.getId()){
        case R.id.tv_take:
        photoUtils.openCamera(this, true);
        break;
        case R.id.tv_album:
        photoUtils.openGallery(this, true);
        break;
        }
        }
}
