// Stand-in for AndroidPicker (cn.qqtheme.framework, not served): a dialog around a picker with
// 取消 / 确定 buttons; 确定 hands the choice to onSubmit.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Builds a plain AlertDialog with fixed 取消 and 确定 buttons instead of the library's bottom popup
 * with its own title bar; button colours are applied only after show(), and a colour of zero keeps
 * the platform default.
 */
public abstract class ConfirmPopup {

    protected final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private int cancelTextColor;
    private int submitTextColor;
    protected int textColor;
    protected int topPadding;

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

    /** Puts the picker into the dialog. */
    protected abstract void buildContent(AlertDialog.Builder builder);

    /** Called when 确定 is tapped. */
    protected abstract void onSubmit();

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        buildContent(builder);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                onSubmit();
            }
        });
        AlertDialog dialog = builder.create();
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
}
