// Stand-in for the Tencent X5 web view (not served): page events from the wrapped
// android.webkit.WebView. The defaults behave as android.webkit.WebViewClient's do.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * As in android.webkit: a page with a bad certificate is not loaded.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
