// Stand-in for AndroidPicker (cn.qqtheme.framework, not served): a dialog around a picker view
// with 取消 / 确定 buttons; 确定 hands the choice to onSubmit.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public abstract class ConfirmPopup<V extends View> {

    protected final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private int cancelTextColor;
    private int submitTextColor;
    protected int textColor;
    protected int topPadding;
    private AlertDialog dialog;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** Builds the picker view shown in the dialog. */
    protected abstract V makeCenterView();

    /** Called when 确定 is tapped. */
    protected abstract void onSubmit();

    /** Lets the picker fill the dialog builder itself instead of with a view; false by default. */
    protected boolean buildContent(AlertDialog.Builder builder) {
        return false;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!buildContent(builder)) {
            V view = makeCenterView();
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + topPadding,
                    view.getPaddingRight(), view.getPaddingBottom());
            builder.setView(view);
        }
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                onSubmit();
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null && cancelTextColor != 0) {
            cancel.setTextColor(cancelTextColor);
        }
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (submit != null && submitTextColor != 0) {
            submit.setTextColor(submitTextColor);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
