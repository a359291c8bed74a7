/*
 * A dialog shown after feedback succeeds, built from dialog_feedback_success, with one close icon.
 * Tapping the icon dismisses the dialog and then passes the view to mInterface, if one is set, so
 * the host can react to the close.
 */
package com.bm.culturalclub.center.fragment;

import android.view.View;

import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseDialogFragment;

/**
 * 反馈成功
 */
public class FeedbackSuccessDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_feedback_success;
    }

    @Override
    protected void initViews(View view) {

    }

    @OnClick({R.id.iv_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                if (mInterface != null) {
                    mInterface.onClickListener(view);
                }
                break;
        }
    }
}
