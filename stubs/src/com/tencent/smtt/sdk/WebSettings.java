// Stand-in for the Tencent X5 web view (not served): the settings, handed on to the
// android.webkit.WebSettings of the wrapped web view.
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    /**
     * Only SINGLE_COLUMN is offered here; X5's enum, like the platform's, also has NORMAL and
     * NARROW_COLUMNS.
     */
    public enum LayoutAlgorithm {
        SINGLE_COLUMN(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        final android.webkit.WebSettings.LayoutAlgorithm value;

        LayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm value) {
            this.value = value;
        }
    }

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setDefaultTextEncodingName(String encoding) {
        mSettings.setDefaultTextEncodingName(encoding);
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        mSettings.setLayoutAlgorithm(algorithm.value);
    }

    /**
     * The platform web view no longer has an application cache (removed in API 33), so there is
     * nothing to switch.
     */
    public void setAppCacheEnabled(boolean flag) {
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }
}
