/*
 * Activity detail screen. A WebView loads the activity's web page, addressed by the session token,
 * uuid and activity id. Meanwhile the presenter's getDetail fetches the same activity, and
 * showDetail stores its title, cover, collection state, enroll id, capacity and sign-up status.
 * Those fields drive the bottom sign-up button, the "more" popup (sign-up, collect or uncollect,
 * share) and the share dialog, whose option clicks come back through onClickListener. Collect
 * toggles report through collectStatus, which updates the state the next popup reads. A "join"
 * event on the repository's RxManager closes the screen.
 */
package com.bm.culturalclub.activity.activity;

import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.bean.ActivityDetailBean;
import com.bm.culturalclub.activity.bean.EnrollBean;
import com.bm.culturalclub.activity.presenter.ActivityDetailContract;
import com.bm.culturalclub.activity.presenter.ActivityDetailPresenter;
import com.bm.culturalclub.article.fragment.ArticleShareDialog;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.utils.ShareUtils;
import com.bm.library.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.functions.Action1;

/**
 * 报名
 */

public class SignActivity extends BaseActivity<ActivityDetailContract.ContractView, ActivityDetailContract.Presenter> implements ActivityDetailContract.ContractView, BaseDialogFragment.DialogFragmentInterface {

    @BindView(R.id.wv_sign)
    WebView mWebView;
    @BindView(R.id.pb_webview)
    ProgressBar webProgress;

    @BindView(R.id.tv_sign)
    TextView signTv;

    private String title;
    private String activityId;
    private String type;
    /**
     * "0" means not collected and "1" means collected. It starts at "0" until showDetail or
     * collectStatus sets it, and the popup uses it to choose between collectActivity and
     * cancelCollect.
     */
    private String collectionStatus = "0";
    private String collectionId;
    private String imageUrl;

    /**
     * Set from getIsPartake. Both sign-up entry points open SignStepOneActivity when it is 0 and
     * SignResultActivity for any other value.
     */
    private int status;//0 未报名  1 已报名
    private String enrollId;
    /**
     * Holds getMaxUser as a string. Both sign-up entry points are hidden unless it is non-empty
     * and parses to a number above 0.
     */
    private String count;

    private ShareUtils shareUtils;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_activity_sign;
    }

    @Override
    protected ActivityDetailContract.Presenter getPresenter() {
        return new ActivityDetailPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("活动");

        // Declared final because the click listener passes it as the anchor for the popup.
        final ImageView rightIv = new ImageView(this);
        rightIv.setImageResource(R.drawable.icon_more);
        setRightTitleView(rightIv);
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionMenu(rightIv);
            }
        });

        initWebView();

        // The subscription is registered before the detail request, so any "join" event posted
        // while this screen is alive finishes it.
        mDataRepository.getRxManager().on("join", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        activityId = getIntent().getStringExtra("id");

        type = getIntent().getStringExtra("type");
        // A missing "type" extra defaults to "7" before it is passed to getDetail.
        if (TextUtils.isEmpty(type)) {
            type = "7";
        }
        mPresenter.getDetail(activityId, type);

        // The page gets the same activity id as getDetail, plus the current token and uuid as
        // query parameters, read once when the screen starts.
        String url = "https://www.club-site.example/dist/index.html#/activity?token=" + MyApplication.get(mContext).getToken() + "&uuid=" + MyApplication.get(mContext).getUuid() + "&activityId=" + activityId;
        mWebView.loadUrl(url);

        shareUtils = new ShareUtils(this);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        //设置支持js
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//设置适应Html5  重点是这个设置

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The app cache is off and the cache mode is LOAD_NO_CACHE, so every load of the page goes
        // to the network.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //是否显示垂直滚动条
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Returns early when webProgress is null, so a late progress callback touches
                // nothing.
                if (webProgress == null) {
                    return;
                }
                // Hides the bar at 100. Below 100 it shows the bar again if hidden, so a new
                // navigation reporting 10 after a finished page brings the bar back at 10.
                if (newProgress == 100) {
                    webProgress.setVisibility(View.GONE);
                } else {
                    if (webProgress.getVisibility() == View.GONE) {
                        webProgress.setVisibility(View.VISIBLE);
                    }
                    webProgress.setProgress(newProgress);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows loads inside this same WebView instead of being
                // handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webProgress == null) {
                    return;
                }
                // Hides the bar here as well, whatever progress value was last reported.
                webProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void showDetail(ActivityDetailBean bean) {
        // With a null enroll list nothing is updated, and the sign button keeps its current
        // visibility.
        if (bean != null && bean.getEnrollList() != null) {
            title = bean.getName();
            status = bean.getIsPartake();//0 未报名  1 已报名
            imageUrl = bean.getCover();
            collectionId = bean.getCollectId();
            // An empty collectId is read as not collected, which sets the popup's collect label
            // and action.
            if (TextUtils.isEmpty(collectionId)) {
                collectionStatus = "0";
            } else {
                collectionStatus = "1";
            }

            // Starts as "", so an empty enroll list always hides the sign button below.
            String isEnroll = "";
            if (bean.getEnrollList().size() > 0) {
                EnrollBean enrollBean = bean.getEnrollList().get(0);
                count = enrollBean.getMaxUser();
                enrollId = enrollBean.getEnrollId();
                isEnroll = enrollBean.getIsEnroll();
            }

            // Shown only for a positive count and an isEnroll that is neither "" nor "2". For
            // example, count "30" with isEnroll "1" shows it, while count "30" with "2", or count
            // "0", hides it.
            if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 0
                    && !isEnroll.equals("") && !isEnroll.equals("2")) {
                signTv.setVisibility(View.VISIBLE);
            } else {
                signTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void collectStatus(int status, String collectionId) {
        this.collectionId = collectionId;
        // The int is turned into the same string encoding that showDetail uses, so the next popup
        // shows the new state and picks the matching action.
        collectionStatus = status + "";
        if (status == 0) {
            ToastUtils.showMsg("取消收藏成功");
        } else {
            ToastUtils.showMsg("收藏成功");
        }
    }

    @OnClick({R.id.tv_sign})
    void onClick(View v) {
        if (v.getId() == R.id.tv_sign) {
            // Login is checked before enrollId, so a user who is not logged in goes to login even
            // if the detail has not loaded.
            if (!MyApplication.getMyApp().isLogin()) {
                startLogin();
                return;
            }
            if (TextUtils.isEmpty(enrollId)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", enrollId);
            bundle.putString("title", title);
            bundle.putString("count", count);

            // Same routing as the popup's sign option: not signed up goes to step one, otherwise
            // to the result screen.
            if (status == 0) {
                startActivity(SignStepOneActivity.class, bundle);
            } else {
                startActivity(SignResultActivity.class, bundle);
            }
        }
    }

    private void showOptionMenu(View anchor) {
        View contentView = getLayoutInflater().inflate(R.layout.l_sign_option, null);
        // The last argument makes the popup focusable, so it takes touches and the back key away
        // from the activity while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set, even though fully transparent, so outside taps can dismiss
        // the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, 0, Gravity.CENTER_HORIZONTAL);

        //修改透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity behind the popup to 0.44 alpha. The dismiss listener below restores
        // alpha 1 and clears the flag, so every way of closing the popup undoes the dim.
        params.alpha = 0.44f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });

        // This local signTv is the popup's sign option and shadows the bottom-bar field of the
        // same name.
        TextView signTv = contentView.findViewById(R.id.tv_option1);
        TextView collectTv = contentView.findViewById(R.id.tv_option2);
        ImageView iv = contentView.findViewById(R.id.iv_collect);
        TextView shareTv = contentView.findViewById(R.id.tv_option3);

        // Uses the same positive-count rule as the bottom button but ignores isEnroll, so the
        // popup can offer sign-up when the bottom button is hidden.
        if (TextUtils.isEmpty(count) || Integer.parseInt(count) <= 0) {
            signTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(collectionStatus) || "0".equals(collectionStatus)) {
            collectTv.setText("收  藏");
            iv.setImageResource(R.drawable.icon_activity_n);
        } else {
            collectTv.setText("已收藏");
            iv.setImageResource(R.drawable.icon_activity_s);
        }

        signTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses first, which also restores the window's alpha through the
                // dismiss listener.
                popupWindow.dismiss();
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                if (TextUtils.isEmpty(enrollId)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", enrollId);
                bundle.putString("title", title);
                bundle.putString("count", count);

                if (status == 0) {
                    startActivity(SignStepOneActivity.class, bundle);
                } else {
                    startActivity(SignResultActivity.class, bundle);
                }
            }
        });
        contentView.findViewById(R.id.ll_option2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Login is judged here by an empty token, and the user is sent straight to
                // LoginActivity instead of through startLogin.
                if (MyApplication.get(mContext).getToken().equals("")) {
                    startActivity(LoginActivity.class);
                } else {
                    // An empty collectionStatus makes the tap do nothing. The result of either
                    // call comes back through collectStatus.
                    if (!TextUtils.isEmpty(collectionStatus)) {
                        if ("0".equals(collectionStatus)) {
                            mPresenter.collectActivity(activityId);
                        } else {
                            mPresenter.cancelCollect(collectionId);
                        }
                    }
                }
            }
        });
        contentView.findViewById(R.id.ll_option3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ArticleShareDialog dialog = new ArticleShareDialog();
                // This activity is passed as the dialog's listener, so the dialog's option clicks
                // arrive in onClickListener below.
                dialog.setDialogFragmentInterface(SignActivity.this);
                dialog.show(getSupportFragmentManager(), "share");
            }
        });
    }

    @Override
    public void onClickListener(View view) {
        // All four platforms share the same link, built from the activity id and the logged-in
        // user id. The activity title is passed twice and the cover URL once. Ids other than these
        // four are ignored.
        switch (view.getId()) {
            case R.id.ll_share1:
                shareUtils.share(SHARE_MEDIA.WEIXIN, "http://www.club-site.example/dist/index.html#/baomingshare?activityId=" + activityId + "&userId=" + MyApplication.getMyApp().getLoginUserId(), title, imageUrl, title);
                break;
            case R.id.ll_share2:
                shareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, "http://www.club-site.example/dist/index.html#/baomingshare?activityId=" + activityId + "&userId=" + MyApplication.getMyApp().getLoginUserId(), title, imageUrl, title);
                break;
            case R.id.ll_share3:
                shareUtils.share(SHARE_MEDIA.QQ, "http://www.club-site.example/dist/index.html#/baomingshare?activityId=" + activityId + "&userId=" + MyApplication.getMyApp().getLoginUserId(), title, imageUrl, title);
                break;
            case R.id.ll_share4:
                shareUtils.share(SHARE_MEDIA.SINA, "http://www.club-site.example/dist/index.html#/baomingshare?activityId=" + activityId + "&userId=" + MyApplication.getMyApp().getLoginUserId(), title, imageUrl, title);
                break;
        }
    }
}
