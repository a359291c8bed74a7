// Stand-in for the Tencent X5 web view (not served): page title and load progress from the wrapped
// android.webkit.WebView. The defaults do nothing.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
