/*
 * Displays the user's tip-code image and lets the user switch it on or off or replace it. The
 * image URL comes from the "image" extra and the on/off state from the app's stored info bean. The
 * toggle's label, set from that state, decides which status goes to the presenter, and the
 * changeStatus callback rewrites the label. Replacing opens PayCodeActivity with request 111; a
 * RESULT_OK return makes the presenter fetch the code again, and it arrives through showQrCode.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.presenter.PayCodeShowContract;
import com.bm.culturalclub.center.presenter.PayCodeShowPresenter;
import com.bm.culturalclub.common.base.BaseActivity;

/*
    查看我的赞赏码
 */

public class PayCodeShowActivity extends BaseActivity<PayCodeShowContract.ContractView, PayCodeShowContract.Presenter> implements PayCodeShowContract.ContractView {

    @BindView(R.id.iv_pic)
    ImageView picIv;
    @BindView(R.id.tv_close)
    TextView closeTv;
    private ImageLoaderUtil imageLoaderUtil;
    /**
     * Refreshed by showQrCode, so a later change passes the newest URL on.
     */
    private String imageUrl;
    private String status;

    @Override
    protected PayCodeShowContract.Presenter getPresenter() {
        return new PayCodeShowPresenter(mDataRepository);
    }


    @Override
    protected int getContentViewID() {
        return R.layout.ac_pay_code1;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("赞赏码设置");
        imageLoaderUtil = new ImageLoaderUtil();
        imageUrl = getIntent().getStringExtra("image");
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader imageLoader = new ImageLoader.Builder()
                    .url(imageUrl)
                    .placeHolder(R.drawable.icon_default)
                    .imgView(picIv)
                    .strategy(0)
                    .build();
            imageLoaderUtil.loadImage(this, imageLoader);
        }
        // Read once here; later changes reach the button only through changeStatus.
        status = MyApplication.getMyApp().getInfoBean().getQrCodeStatus();
        // An empty status leaves the button as the layout defines it.
        if (!TextUtils.isEmpty(status)) {
            if ("1".equals(status)) { //1已开启 2已关闭
                closeTv.setBackgroundResource(R.drawable.round_gray_b3_bg); // 关闭赞赏码 1是开启 2是关闭
                closeTv.setText("关闭赞赏码");
            } else {
                closeTv.setBackgroundResource(R.drawable.round_orange_bg);
                closeTv.setText("打开赞赏码");
            }
        }

    }

    @OnClick({R.id.tv_close, R.id.tv_change})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // The shown label is the state: while it offers closing, "2" is sent; otherwise
                // "1".
                if (closeTv.getText().toString().equals("关闭赞赏码")) //1开启 2关闭
                    mPresenter.changePayCodeAvailable("2");
                else {
                    mPresenter.changePayCodeAvailable("1");
                }
                break;
            case R.id.tv_change:
                Bundle bundle = new Bundle();
                bundle.putString("image", imageUrl);
                // The 111 request code must match the check in onActivityResult.
                startActivityForResult(PayCodeActivity.class, bundle, 111);
                break;
        }
    }

    @Override
    public void showQrCode(String url) {
        // Stored even when empty, so tv_change passes along whatever the presenter last returned.
        imageUrl = url;
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader imageLoader = new ImageLoader.Builder()
                    .url(imageUrl)
                    .placeHolder(R.drawable.icon_default)
                    .imgView(picIv)
                    .strategy(0)
                    .build();
            imageLoaderUtil.loadImage(this, imageLoader);
        }
    }

    @Override
    public void changeStatus(String status) {
        // Same mapping as in initViewsAndEvents; an empty status leaves the button unchanged.
        if (!TextUtils.isEmpty(status)) {
            if ("1".equals(status)) { //1已开启 2已关闭
                closeTv.setBackgroundResource(R.drawable.round_gray_b3_bg); // 关闭赞赏码 1是开启 2是关闭
                closeTv.setText("关闭赞赏码");
            } else {
                closeTv.setBackgroundResource(R.drawable.round_orange_bg);
                closeTv.setText("打开赞赏码");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayCodeActivity sets RESULT_OK only when it was opened with an existing image, so first
        // additions don't trigger a reload here.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            mPresenter.getQrCode(MyApplication.getMyApp().getLoginUserId());
        }
    }
}
