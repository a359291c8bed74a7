/*
 * Lets the user add or replace a tip-code image. It shows any existing image passed in the "image"
 * extra and lets the user pick a new one from the gallery. Saving needs the real-name check, a
 * picture captcha, an SMS code and a picked image; then the SMS code and the local file path go to
 * the presenter. The SMS button's label doubles as its state: a successful send starts a 60-second
 * countdown that rewrites the label, and only the default label lets another send through. On save
 * success the screen finishes, reporting RESULT_OK only when it was opened with an existing image.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.presenter.PayCodeContract;
import com.bm.culturalclub.center.presenter.PayCodePresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/*
    添加 修改 添加赞赏码
 */

public class PayCodeActivity extends BaseActivity<PayCodeContract.ContractView, PayCodeContract.Presenter> implements PayCodeContract.ContractView {

    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.ll_add_pic)
    LinearLayout addLl;
    @BindView(R.id.iv_pic)
    ImageView picIv;
    @BindView(R.id.et_picture_code)
    EditText picCodeEt;
    @BindView(R.id.iv_code)
    ImageView codeIv;
    @BindView(R.id.tv_send_code)
    TextView sendCodeTv;
    /**
     * Set only in onActivityResult, so it stays null until the user picks a picture, and that
     * blocks saving.
     */
    private String picPath; // 选择照片的时候 的路径
    /**
     * Besides being shown, its emptiness decides in updateSuccess whether the caller gets
     * RESULT_OK.
     */
    private String picUrl;// 原来系统的 赞赏码图片路径
    private PhotoUtils photoUtils; //选择照片的
    /**
     * Holds at most one live countdown; it is replaced on each successful send and cancelled when
     * the screen is destroyed.
     */
    private CountDownTimer timer;
    private ImageLoaderUtil imageLoaderUtil; //图片显示


    @Override
    protected PayCodeContract.Presenter getPresenter() {
        return new PayCodePresenter(mDataRepository);
    }


    @Override
    protected int getContentViewID() {
        return R.layout.ac_pay_code;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("赞赏码设置");
        // Must be created before showQrCode runs, since that method loads through this helper.
        imageLoaderUtil = new ImageLoaderUtil();
        // The captcha image is fetched for the app's uuid; the same URL is rebuilt when iv_code is
        // tapped so the user can load it again.
        ImageLoader imageLoader = new ImageLoader.Builder()
                .url("http://captcha.example/api/codeimg.code?uuid=" + MyApplication.get(this).getUuid())
                .imgView(codeIv)
                .strategy(2)
                .build();
        imageLoaderUtil.loadImage(this, imageLoader);
        photoUtils = new PhotoUtils();
        // Null or empty when adding a first code; showQrCode then leaves the add prompt visible.
        picUrl = getIntent().getStringExtra("image");
        showQrCode(picUrl);
    }

    @OnClick({R.id.iv_pic, R.id.iv_code, R.id.rl_add_pic, R.id.tv_send_code, R.id.tv_help, R.id.tv_ok})
    void onClick(View view) {
        switch (view.getId()) {
            // Both the add area and the shown image open the gallery, so an already chosen image
            // can be swapped.
            case R.id.rl_add_pic:
            case R.id.iv_pic:
                photoUtils.openGallery(this, true);
                break;
            case R.id.iv_code:
                ImageLoader imageLoader = new ImageLoader.Builder()
                        .url("http://captcha.example/api/codeimg.code?uuid=" + MyApplication.get(this).getUuid())
                        .placeHolder(R.drawable.icon_default)
                        .imgView(codeIv)
                        .strategy(2)
                        .build();
                imageLoaderUtil.loadImage(this, imageLoader);
                break;
            case R.id.tv_send_code:
                // A picture captcha must be typed before an SMS can be requested.
                if (StringUtils.isEmpty(picCodeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入图形验证码");
                    return;
                }
                // The label comparison guards the countdown: while it reads e.g. "42s" the click
                // does nothing.
                if ("获取验证码".equals(sendCodeTv.getText().toString())) {
                    //发送验证码
                    mPresenter.getSmsCode(5, picCodeEt.getText().toString());
                }
                break;
            case R.id.tv_help:
                startActivity(PayCodeHelpActivity.class);
                break;
            case R.id.tv_ok:
                // When no info bean is loaded, the real-name check is skipped and the remaining
                // checks run.
                if (MyApplication.getMyApp().getInfoBean() != null)
                    if (MyApplication.getMyApp().getInfoBean().getValidateStatus() != 2) { //实名认证状态 2 为审核通过
                        ToastUtils.showMsg("赞赏码必须实名认证后才可以设置");
                        return;
                    }
                // Checks run in order (captcha, SMS code, image); the first empty one toasts and
                // stops the save.
                if (StringUtils.isEmpty(picCodeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入图形验证码");
                    return;
                }
                if (StringUtils.isEmpty(codeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入短信验证码");
                    return;
                }
                // An existing image from picUrl does not satisfy this; a new picture must be
                // picked before saving.
                if (StringUtils.isEmpty(picPath)) {
                    ToastUtils.showMsg("请添加赞赏码");
                    return;
                }

                // Only the SMS code and the local image path reach the presenter; the captcha text
                // is not passed here.
                mPresenter.updateCode(codeEt.getText().toString(), picPath);
                break;
        }

    }


    @Override
    public void updateSuccess() {
        ToastUtils.showMsg("赞赏码添加成功");
        // So the calling screen reloads only after a replacement; adding a first code finishes
        // without setting a result.
        if (!TextUtils.isEmpty(picUrl)) {
            setResult(RESULT_OK);
        }
        finish();
    }


    @Override
    public void sendSuccess() {
        ToastUtils.showMsg("发送成功");
        // Cancelling first keeps two timers from writing the same label.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Runs 60 s and ticks each second; with 59000 ms left the label reads "59s" through
        // integer division.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips label writes once the screen is closing.
                if (isFinishing()) {
                    return;
                }
                sendCodeTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                // Restoring the exact default text re-enables sending, because onClick compares
                // against this string.
                sendCodeTv.setText("获取验证码");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown ends with the screen
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void showQrCode(String picUrl) {
        // A null or empty URL leaves the add prompt showing and the image view hidden.
        if (!TextUtils.isEmpty(picUrl)) {
            addLl.setVisibility(View.GONE);
            picIv.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = new ImageLoader.Builder()
                    .url(picUrl)
                    .placeHolder(R.drawable.icon_default)
                    .imgView(picIv)
                    .strategy(0)
                    .build();
            imageLoaderUtil.loadImage(this, imageLoader);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, and cancelled picks, are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            if (mediaList != null && mediaList.size() > 0) {
                // Only the first selected item is used; its compressed path is what gets previewed
                // and later uploaded.
                picPath = mediaList.get(0).getCompressPath();
                addLl.setVisibility(View.GONE);
                picIv.setVisibility(View.VISIBLE);
                picIv.setImageBitmap(BitmapFactory.decodeFile(picPath));
            }
        }
    }
}
