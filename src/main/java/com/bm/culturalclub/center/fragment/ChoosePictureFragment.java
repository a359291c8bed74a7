/*
 * A dialog anchored to the bottom of the screen, built from dialog_choose_pic, that offers three
 * actions: album, take and cancel. Each action closes the dialog and then passes the clicked view
 * to mInterface, which BaseDialogFragment provides. The host tells the choices apart by the view
 * id. onStart resizes and places the window after the base class has shown it.
 */
package com.bm.culturalclub.center.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.library.utils.ScreenUtils;

/**
 * 选择图片获取方式
 */
public class ChoosePictureFragment extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_pic;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
        //设置Dialog宽度和位置
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // The width is 90% of the screen width; for example, a 1080-pixel screen gives 972.
        params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);
        getDialog().getWindow().setAttributes(params);

    }

    @OnClick({R.id.tv_album, R.id.tv_take,R.id.tv_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_album:
            case R.id.tv_take:
                // The dialog is dismissed before the callback runs, and the null check lets it
                // work with no listener set.
                dismiss();
                if (mInterface != null) {
                    mInterface.onClickListener(view);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                if (mInterface != null) {
                    mInterface.onClickListener(view);
                }
                break;
        }
    }
}
