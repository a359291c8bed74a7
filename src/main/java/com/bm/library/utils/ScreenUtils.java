/*
 * Width in pixels, taken from the given context's resource display metrics.
 */
package com.bm.library.utils;

import android.content.Context;

/**
 * 屏幕信息
 */
public class ScreenUtils {

    /**
     * @return 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
