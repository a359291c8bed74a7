/*
 * Shows a loading dialog tied to one activity. The dialog is built on the first show and reused
 * after that, and hiding tolerates a window that has already gone.
 */
package com.bm.library.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.bm.library.R;

/**
 * 一个带ProgressBar的简单加载对话框。
 */
public class MyProgressLoading implements IProgressLoading {
    /**
     * Owner of the dialog window; every show first checks that it is still alive.
     */
    private final Activity mActivity;
    private Dialog mDialog;

    public MyProgressLoading(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void showProgressDialog() {
        // Showing a dialog for a finishing or destroyed activity fails on its window token, so
        // such calls are dropped.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.lib_progress_loading);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A transparent window background lets the layout's own shape show, with only a
                // light dim behind it.
                window.setDimAmount(0.1f);
            }
            // Taps outside do not close it; the back key still can, because the dialog stays
            // cancelable.
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated show calls while it is visible do nothing, so any number of shows needs only
        // one hide.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already gone with its activity.
            }
        }
    }
}
