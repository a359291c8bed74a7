// Stand-in for the Tencent X5 web view (not served): an SSL error, made from android.net.http.SslError.
// The app only hands it on to the default handling, so nothing of it is kept.
package com.tencent.smtt.export.external.interfaces;

public class SslError {

    public SslError(android.net.http.SslError error) {
    }
}
