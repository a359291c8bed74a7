/*
 * Small static helpers: hiding the keyboard for a given view, and a network check that passes
 * through to NetworkUtil.
 */
package com.bm.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 常用工具
 */
public class AppUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 asks for the keyboard to be hidden with no extra conditions; a null view was
            // already handled above.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }
}
