/*
 * Shows a short toast with the application context from any thread. On the main thread it shows at
 * once; on any other thread the same work is posted to a handler bound to the main looper.
 */
package com.bm.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bm.library.BaseApplication;

/**
 * 提示，可在任意线程调用（在主线程显示）。
 */
public class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so it posts to the main thread whichever
     * thread first uses the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showMsg(final String msg) {
        final Context context = BaseApplication.getContext();
        // Nothing is shown for null or empty text, or while BaseApplication.getContext() gives
        // null.
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
