/*
 * A dialog anchored to the bottom of the screen, with a collect icon, two option rows, four share
 * rows and a cancel button. A caller passes a collect flag through setData, and initViews turns it
 * into the filled icon. Cancel only dismisses. Every option or share tap dismisses the dialog,
 * then hands the tapped view to mInterface if one is set.
 */
package com.bm.culturalclub.video.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;

public class VideoMoreDialog extends BaseDialogFragment {


    @BindView(R.id.iv_collect)
    ImageView collectIv;


    /**
     * Null, empty or "0" leaves the default icon. Any other value shows icon_collection_s.
     */
    private String isCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_more;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // The dialog is 90% of the screen width, e.g. 972 px on a screen 1080 px wide.
        params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);
        window.setAttributes(params);
    }

    /**
     * The flag is read only in initViews, so a call after the views are built does not change the
     * icon.
     */
    public void setData(String isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    protected void initViews(View rootView) {
        if (!StringUtils.isEmpty(isCollect) && !isCollect.equals("0")) {
            collectIv.setImageResource(R.drawable.icon_collection_s);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.ll_opt2,R.id.ll_opt3,R.id.ll_share1,R.id.ll_share2,R.id.ll_share3,R.id.ll_share4})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // ll_opt2 has no break and falls through to the shared dismiss-and-forward case.
            case R.id.ll_opt2:

            case R.id.ll_opt3:
            case R.id.ll_share1:
            case R.id.ll_share2:
            case R.id.ll_share3:
            case R.id.ll_share4:
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dismiss();
                if (mInterface != null) {
                    mInterface.onClickListener(v);
                }
                break;
            default:
                break;
        }
    }

}
