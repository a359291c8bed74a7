/*
 * Builds a rationale dialog listing the requested runtime permissions and passes the user's choice
 * to the library's RequestExecutor, continuing the request or cancelling it.
 */
package com.bm.culturalclub.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bm.culturalclub.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * <p>提示权限</p>
 */
public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission.transformText turns the permission names into readable labels, which are
        // joined one per line and inserted into the message_permission_rationale string resource,
        // e.g. two permissions give a two-line list.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        // Not cancellable, so the request stays open until a button is pressed.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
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
