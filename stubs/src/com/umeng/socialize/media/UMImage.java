// Stand-in for Umeng social (not served): an image to share, given by URL or bitmap. The text
// share of ShareAction carries no image, so nothing of it is kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
