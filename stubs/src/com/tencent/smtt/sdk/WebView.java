// Stand-in for the Tencent X5 web view (not served): a FrameLayout around an android.webkit.WebView
// that hands every call on to it. Its own WebSettings, WebViewClient and WebChromeClient types are
// bridged to the android.webkit ones.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebView extends FrameLayout {

    private android.webkit.WebView mWebView;
    private WebSettings mSettings;

    /**
     * This is the only constructor here; X5's WebView can also be made from a Context alone.
     */
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mWebView = new android.webkit.WebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mWebView.getSettings());
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> resultCallback) {
        mWebView.evaluateJavascript(script, resultCallback == null ? null : new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                resultCallback.onReceiveValue(value);
            }
        });
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        if (mWebView != null) {
            mWebView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        }
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            mWebView.setWebChromeClient(null);
            return;
        }
        mWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            mWebView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                                           android.net.http.SslError error) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), new SslError(error));
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // android.webkit calls this one for main-frame errors on every version
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    public void destroy() {
        removeView(mWebView);
        mWebView.destroy();
    }
}
