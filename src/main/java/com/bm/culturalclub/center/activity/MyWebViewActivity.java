/*
 * Displays either HTML passed in the intent or a URL in a WebView with a progress bar, and answers
 * the page's file-upload requests through a picture-picker dialog. The launch extras "title",
 * "type", "url" and "content" decide what loads: WEB_FAQ renders a RichTextBean's HTML, and the
 * other types load the URL. When the page asks for a file, the WebChromeClient stores the callback
 * and choosePhoto shows ChoosePictureFragment. That dialog's clicks arrive in onClickListener and
 * open the gallery or camera through PhotoUtils. onActivityResult then hands the compressed image
 * files back to the stored callback, cancel paths pass null, and each callback is cleared once
 * answered.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.RichTextBean;
import com.bm.culturalclub.center.fragment.ChoosePictureFragment;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.base.BasePresenter;
import com.bm.library.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class MyWebViewActivity extends BaseActivity implements BaseDialogFragment.DialogFragmentInterface {

    @BindView(R.id.wv)
    WebView mWebView;

    @BindView(R.id.pb_webview)
    ProgressBar webProgress;

    /**
     * These public constants are the values callers pass as the "type" extra; any other value,
     * including the default 0, is handled as a plain page.
     */
    public static int WEB_FAQ = 1;  //公众号介绍
    public static int WEB_ACTIVITY = 2;  //活动类型
    public static int WEB_ADS = 3;  //广告
    private int type = 0;  //0 表示普通网页  WEB_FAQ 公众号介绍  WEB_ACTIVITY 活动类型   WEB_ADS 广告

    private String title;
    private String url;

    private PhotoUtils photoUtils;

    /**
     * Filled by onShowFileChooser with the array-form callback; mUploadMessage below takes the
     * single-Uri form from the openFileChooser overloads.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;

    /**
     * clickLeft and onBackPressed step back in the WebView's history only when this is true and
     * the view can go back; otherwise they close the activity.
     */
    private boolean backFinish = false;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_my_web;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0); //0 表示普通网页  WEB_FAQ 公众号介绍  WEB_ACTIVITY 活动类型   WEB_ADS 广告
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && !url.toLowerCase().startsWith("http")) {
            url = "http://" + url;
        }
        setTitleName(title);

        initWebView();
        if (type == WEB_FAQ) {
            // WEB_FAQ expects a Serializable RichTextBean under "content" and renders its HTML
            // string as UTF-8.
            RichTextBean itemBean = (RichTextBean) getIntent().getSerializableExtra("content");
            mWebView.loadData(itemBean.getContent(), "text/html; charset=UTF-8", "UTF-8");
        } else if (type == WEB_ACTIVITY) {
            mWebView.loadUrl(url);
        } else if (!StringUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        // photoUtils is only used from dialog clicks, which come after this method, so creating it
        // last is enough.
        photoUtils = new PhotoUtils();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");   //默认
        // JavaScript and DOM storage are on; file access is allowed, but pages loaded from file
        // URLs cannot read other files or other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // With the app cache off and LOAD_NO_CACHE, each load goes to the network rather than to
        // stored copies.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only ads take the page's own title; the other types keep the title from the
                // intent.
                if (type == WEB_ADS) {
                    setTitleName(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // webProgress is null once unbind has cleared the bindings, and callbacks may
                // still arrive then.
                if (webProgress == null) {
                    return;
                }
                // At 100 the bar hides; any lower value shows it again, so a new navigation that
                // starts at 10 after an earlier 100 brings it back.
                if (newProgress == 100) {
                    webProgress.setVisibility(View.GONE);
                } else {
                    if (webProgress.getVisibility() == View.GONE)
                        webProgress.setVisibility(View.VISIBLE);
                    webProgress.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells WebView that the app will answer filePathCallback later,
                // from onActivityResult or cancelFilePathCallback.
                mUploadCallbackAboveL = filePathCallback;
                choosePhoto();
                return true;
            }

            // These overloads carry no @Override; they take the single-Uri callback form and
            // follow the same path into choosePhoto.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                choosePhoto();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                choosePhoto();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                choosePhoto();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (webProgress == null) {
                    return;
                }
                // The bar is also hidden on page finish, in case progress never reported 100.
                webProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with PictureSelector's CHOOSE_REQUEST code are handled; other request codes
        // are ignored here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                if (images != null && images.size() > 0) {
                    // From API 21 (onShowFileChooser) all chosen images go to the array callback;
                    // otherwise only the first goes to the single-Uri callback. In both cases the
                    // compressed file path is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri[] datas = new Uri[images.size()];
                        for (int i = 0; i < images.size(); i++) {
                            datas[i] = Uri.fromFile(new File(images.get(i).getCompressPath()));
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(datas);
                            mUploadCallbackAboveL = null;
                        }
                    } else {
                        if (mUploadMessage != null) {
                            Uri uri = Uri.fromFile(new File(images.get(0).getCompressPath()));
                            mUploadMessage.onReceiveValue(uri);
                            mUploadMessage = null;
                        }
                    }
                }

            } else {
                // A result other than OK answers the pending callback with null, so the page's
                // chooser is not left waiting.
                cancelFilePathCallback();
            }
        }
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_album:  //从本地选取
                // The gallery and camera results come back through onActivityResult.
                photoUtils.openGallery(this, false);
                break;
            case R.id.tv_take:  //打开相机
                photoUtils.openCamera(this, false);
                break;
            case R.id.tv_cancel:
                // Cancel answers the stored callback with null, just as a failed pick does.
                cancelFilePathCallback();
                break;
        }
    }

    //选择照片
    private void choosePhoto() {
        ChoosePictureFragment dialog = new ChoosePictureFragment();
        // The dialog cannot be dismissed by tapping outside, so the user has to pick album, camera
        // or cancel, and each of these ends up answering the callback.
        dialog.setDialogCancelable(false);
        dialog.setDialogFragmentInterface(this);
        dialog.show(getSupportFragmentManager(), "pic");
    }


    private void cancelFilePathCallback() {
        // Above API 18 the array callback is answered, otherwise the single-Uri one; null tells
        // WebView nothing was chosen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        } else {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void clickLeft() {
        if (backFinish && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.clickLeft();
        }
    }

    @Override
    public void onBackPressed() {
        if (backFinish && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field cleared before the base class tears down.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
