/*
 * Shows a bottom-anchored dialog with report and cancel choices. onStart sizes the window after
 * super.onStart, because the dialog's window is set up by then. A report tap dismisses the dialog
 * and then passes the tapped view to the listener in mInterface, if one is set.
 */
package com.bm.culturalclub.user.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.library.utils.ScreenUtils;

/**
 * 用户主页的更多操作：举报
 */
public class OptMoreDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_opt_more;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // 90% of the screen width, cast down to int; for example, a 1080-pixel-wide screen gives a
        // 972-pixel dialog.
        params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);
        window.setAttributes(params);
    }

    @Override
    protected void initViews(View view) {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_report})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                dismiss();
                // With no listener set, a report tap only closes the dialog.
                if (mInterface != null) {
                    mInterface.onClickListener(view);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
