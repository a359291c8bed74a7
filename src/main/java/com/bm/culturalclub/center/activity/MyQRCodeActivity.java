/*
 * Shows the logged-in user's name, avatar, summary and VIP mark from the application's cached
 * UserInfoBean. It also encodes a profile URL that carries the user's id as a QR code image. A
 * share icon opens ArticleShareDialog, which reports the tapped option back through
 * onClickListener. share then posts the same URL as a web link through UMShareAPI, and results are
 * shown by shareListener as toasts. When no UserInfoBean is cached, the screen stays empty and the
 * share icon does nothing.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.fragment.ArticleShareDialog;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.library.base.BasePresenter;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ToastUtils;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/***
 * 我的二维码
 */
public class MyQRCodeActivity extends BaseActivity implements BaseDialogFragment.DialogFragmentInterface {

    @BindView(R.id.tv_code_name)
    TextView nameTv;
    @BindView(R.id.iv_head)
    ImageView headIv;
    @BindView(R.id.iv_vip)
    ImageView vipIv;
    @BindView(R.id.tv_qr_desc)
    TextView descTv;
    @BindView(R.id.iv_qr_code)
    ImageView codeIv;

    /**
     * Base address. The userId query is appended in initViewsAndEvents, and the result is used for
     * both the QR code and sharing.
     */
    private String url = "http://www.clubsite.example/dist/index.html#/userinfo";

    private ImageLoaderUtil imageLoaderUtil;
    private UserInfoBean infoBean;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_qr_code;
    }

    @Override
    protected BasePresenter getPresenter() {
        // This screen loads nothing through a presenter, so none is created.
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("我的二维码");

        final ImageView shareImg = new ImageView(this);
        // A 20dp square icon placed at the right of the title bar.
        shareImg.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(20)));
        shareImg.setImageResource(R.drawable.icon_fengxiang);
        setRightTitleView(shareImg);

        infoBean = MyApplication.getMyApp().getInfoBean();
        // The share click listener and QR generation are set up only inside this check.
        if (infoBean != null) {
            imageLoaderUtil = new ImageLoaderUtil();
            nameTv.setText(infoBean.getNickName());
            ImageLoader loader = new ImageLoader.Builder()
                    .url(infoBean.getThumb())
                    .placeHolder(R.drawable.icon_avatar_default)
                    .imgView(headIv)
                    .strategy(0)
                    .transformType(0)
                    .build();
            imageLoaderUtil.loadImage(this, loader);
            descTv.setText(infoBean.getSummary());
            // A type of 2 shows the VIP mark; any other value hides it.
            if (infoBean.getType() == 2) {
                vipIv.setVisibility(View.VISIBLE);
            } else {
                vipIv.setVisibility(View.GONE);
            }
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleShareDialog dialog = new ArticleShareDialog();
                    dialog.setDialogFragmentInterface(MyQRCodeActivity.this);
                    dialog.show(getSupportFragmentManager(), "share");
                }
            });

            // Example: a user id of 42 gives the base address followed by "?userId=42".
            url += "?userId="+infoBean.getUserId();
            // Encoding runs off the main thread; the bitmap is set in onPostExecute.
            new QrCodeTask().execute(url);//生成二维码
        }
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_share1://微信
                // Each option checks that its platform app is installed and returns after a toast
                // otherwise. The ll_share2 option checks the WEIXIN install as well.
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showMsg("请安装微信");
                    return;
                }
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share2://朋友圈
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showMsg("请安装微信");
                    return;
                }
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share3://qq
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastUtils.showMsg("请安装QQ");
                    return;
                }
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_share4://微博
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    ToastUtils.showMsg("请安装微博");
                    return;
                }
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void share(SHARE_MEDIA media) {
        // Guards share for when no user info is cached.
        if (infoBean != null) {
            UMWeb web = new UMWeb(url);
            web.setTitle(infoBean.getNickName());//标题
            web.setThumb(new UMImage(mContext, infoBean.getThumb()));  //缩略图
            web.setDescription(infoBean.getSummary());//描述

            // shareListener reports success and failure; start and cancel are silent.
            new ShareAction(this).setPlatform(media)
                    .setCallback(shareListener)
                    .withMedia(web)
                    .share();
        }
    }

    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showMsg("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showMsg("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the platform's returned result to UMShareAPI so the share callback can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    class QrCodeTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on the background thread and encodes params[0], the full profile URL, in black.
            QREncode mQREncode = new QREncode.Builder(MyQRCodeActivity.this)
                    .setColor(getResources().getColor(R.color.black))
                    .setContents(params[0])
                    .build();
            return mQREncode.encodeAsBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread, so setting the image view is allowed here.
            codeIv.setImageBitmap(bitmap);
        }
    }
}
