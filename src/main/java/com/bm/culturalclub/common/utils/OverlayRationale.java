/*
 * Shows a modal dialog saying the overlay-window permission is needed, and hands the user's answer
 * back to the permission library's RequestExecutor: Continue resumes the request, Cancel abandons
 * it.
 */
package com.bm.culturalclub.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

/**
 * 描述：悬浮框权限提示
 */
public class OverlayRationale implements Rationale<Void> {

    @Override
    public void showRationale(Context context, Void data, final RequestExecutor executor) {
        // The dialog cannot be cancelled, so back presses and outside taps can't close it without
        // one of the two executor calls.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("需要获取悬浮窗权限")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
