// Stand-in for the Tencent X5 web view (not served): answers an SSL error, wrapping
// android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {

    private final android.webkit.SslErrorHandler mHandler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        mHandler = handler;
    }

    public void cancel() {
        mHandler.cancel();
    }
}
