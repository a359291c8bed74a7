package com.bm.culturalclub.center.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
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
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.center.presenter.BindAccountContract;
import com.bm.culturalclub.center.presenter.BindAccountPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 账号绑定: binds or unbinds WeChat, QQ and Weibo, and sends a verification mail to bind an e-mail
 * address. The "info" extra is the user shown; after any change it goes back under "info" with
 * RESULT_OK. Platform types are the login ones: 2 WeChat, 3 QQ, 4 Weibo.
 */
public class BindAccountActivity extends BaseActivity<BindAccountContract.ContractView, BindAccountContract.Presenter> implements BindAccountContract.ContractView {
    @BindView(R.id.tv_weixin_status)
    TextView weixinStatusTv;
    @BindView(R.id.tv_qq_status)
    TextView qqStatusTv;
    @BindView(R.id.tv_weibo_status)
    TextView weiboStatusTv;
    @BindView(R.id.tv_email_status)
    TextView emailStatusTv;
    @BindView(R.id.et_email)
    EditText emailEt;
    @BindView(R.id.et_picture_code)
    EditText picCodeEt;
    @BindView(R.id.iv_code)
    ImageView codeIv;

    private static final String TYPE_WEIXIN = "2";
    private static final String TYPE_QQ = "3";
    private static final String TYPE_WEIBO = "4";

    private UserInfoBean infoBean;
    private ImageLoaderUtil imageLoaderUtil;

    @Override
    protected BindAccountContract.Presenter getPresenter() {
        return new BindAccountPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_bind_account;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("账号绑定");
        infoBean = (UserInfoBean) getIntent().getSerializableExtra("info");
        if (infoBean == null) {
            infoBean = MyApplication.getMyApp().getInfoBean();
        }
        if (infoBean == null) {
            infoBean = new UserInfoBean();
        }
        UMShareConfig config = new UMShareConfig();
        // Authorize before fetching the user info, so onComplete gets the "uid".
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        imageLoaderUtil = new ImageLoaderUtil();
        loadPicCode();
        showBindStatus();
    }

    private void loadPicCode() {
        ImageLoader imageLoader = new ImageLoader.Builder()
                .url("https://api.example/api/codeimg.code?uuid=" + MyApplication.get(this).getUuid())
                .placeHolder(R.drawable.icon_default)
                .imgView(codeIv)
                .strategy(2)
                .build();
        imageLoaderUtil.loadImage(this, imageLoader);
    }

    private void showBindStatus() {
        weixinStatusTv.setText(StringUtils.isEmpty(infoBean.getWebchatAu()) ? "未绑定" : "已绑定");
        qqStatusTv.setText(StringUtils.isEmpty(infoBean.getQqAu()) ? "未绑定" : "已绑定");
        weiboStatusTv.setText(StringUtils.isEmpty(infoBean.getWeiboAu()) ? "未绑定" : "已绑定");
        emailStatusTv.setText(StringUtils.isEmpty(infoBean.getEmail()) ? "未绑定" : infoBean.getEmail());
    }

    @OnClick({R.id.ll_bind_weixin, R.id.ll_bind_qq, R.id.ll_bind_weibo, R.id.iv_code, R.id.tv_bind_email})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_weixin:
                bindOrUnbind(TYPE_WEIXIN, infoBean.getWebchatAu(), SHARE_MEDIA.WEIXIN, "微信");
                break;
            case R.id.ll_bind_qq:
                bindOrUnbind(TYPE_QQ, infoBean.getQqAu(), SHARE_MEDIA.QQ, "QQ");
                break;
            case R.id.ll_bind_weibo:
                bindOrUnbind(TYPE_WEIBO, infoBean.getWeiboAu(), SHARE_MEDIA.SINA, "微博");
                break;
            case R.id.iv_code:
                loadPicCode();
                break;
            case R.id.tv_bind_email:
                String email = emailEt.getText().toString().trim();
                if (StringUtils.isEmpty(email)) {
                    ToastUtils.showMsg("请输入邮箱");
                    return;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    ToastUtils.showMsg("请输入正确的邮箱");
                    return;
                }
                if (StringUtils.isEmpty(picCodeEt.getText().toString())) {
                    ToastUtils.showMsg("请输入图形验证码");
                    return;
                }
                mPresenter.bindEmail(email, picCodeEt.getText().toString());
                break;
        }
    }

    /**
     * A bound account is unbound after a confirmation; an unbound one is authorized through its
     * app and then bound with the returned uid.
     */
    private void bindOrUnbind(final String type, String auth, SHARE_MEDIA platform, final String name) {
        if (!StringUtils.isEmpty(auth)) {
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("确定解除" + name + "绑定吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.unBind(type);
                        }
                    }).show();
            return;
        }
        if (!UMShareAPI.get(this).isInstall(this, platform)) {
            ToastUtils.showMsg("请安装" + name);
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String type = (platform == SHARE_MEDIA.QQ) ? TYPE_QQ : ((platform == SHARE_MEDIA.WEIXIN)
                    ? TYPE_WEIXIN : TYPE_WEIBO);
            mPresenter.bind(type, data.get("uid"), null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showMsg("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    public void bindSuccess(String platform, String auth) {
        // Empty platform: the verification mail went out; the address counts once it is confirmed.
        if (StringUtils.isEmpty(platform)) {
            Bundle bundle = new Bundle();
            bundle.putString("email", emailEt.getText().toString().trim());
            startActivity(CheckEmailActivity.class, bundle);
            return;
        }
        if (TYPE_WEIXIN.equals(platform)) {
            infoBean.setWebchatAu(auth);
        } else if (TYPE_QQ.equals(platform)) {
            infoBean.setQqAu(auth);
        } else if (TYPE_WEIBO.equals(platform)) {
            infoBean.setWeiboAu(auth);
        }
        ToastUtils.showMsg("绑定成功");
        accountChanged();
    }

    @Override
    public void unbindSuccess(String platform) {
        if (TYPE_WEIXIN.equals(platform)) {
            infoBean.setWebchatAu(null);
        } else if (TYPE_QQ.equals(platform)) {
            infoBean.setQqAu(null);
        } else if (TYPE_WEIBO.equals(platform)) {
            infoBean.setWeiboAu(null);
        }
        ToastUtils.showMsg("解绑成功");
        accountChanged();
    }

    private void accountChanged() {
        showBindStatus();
        MyApplication.getMyApp().setInfoBean(infoBean);
        Intent intent = new Intent();
        intent.putExtra("info", infoBean);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform app's result must reach UMShareAPI to finish the authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
