// Stand-in for Umeng social (not served): an image to share, given by URL or bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private String mUrl;
    private Bitmap mBitmap;

    public UMImage(Context context, String url) {
        mUrl = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public String toUrl() {
        return mUrl;
    }

    public Bitmap asBitmap() {
        return mBitmap;
    }
}
