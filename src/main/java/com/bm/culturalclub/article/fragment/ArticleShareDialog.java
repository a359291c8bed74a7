/*
 * Shows a bottom sheet of four share targets at 90% of the screen width. A tap on any target
 * closes it and passes the tapped view to mInterface, if set; cancel only closes it. The dialog
 * holds no state, so initViews has nothing to set up.
 */
package com.bm.culturalclub.article.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.library.utils.ScreenUtils;

public class ArticleShareDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_option_share;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);
        window.setAttributes(params);
    }

    @Override
    protected void initViews(View view) {

    }

    @OnClick({R.id.tv_cancel, R.id.ll_share1, R.id.ll_share2, R.id.ll_share3, R.id.ll_share4})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share1:
            case R.id.ll_share2:
            case R.id.ll_share3:
            case R.id.ll_share4:
                // Dismissal comes first, then the listener runs. The listener tells the four
                // targets apart by the tapped view's id.
                dismiss();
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
