// Stand-in for the Tencent X5 web view (not served): an SSL error, wrapping android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public class SslError {

    private final android.net.http.SslError mError;

    public SslError(android.net.http.SslError error) {
        mError = error;
    }

    public SslCertificate getCertificate() {
        return mError.getCertificate();
    }

    public int getPrimaryError() {
        return mError.getPrimaryError();
    }

    public String getUrl() {
        return mError.getUrl();
    }
}
