/*
 * Shows a bottom sheet of article options and share targets at 90% of the screen width. Callers
 * pass the collect and follow flags through setData before the views are built, because initViews
 * reads them once to choose icons and a label. A tap on any option or share row closes the dialog
 * and passes the tapped view to mInterface; cancel only closes it.
 */
package com.bm.culturalclub.article.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;

public class ArticleMoreDialog extends BaseDialogFragment {

    @BindView(R.id.iv_collect)
    ImageView collectIv;
    @BindView(R.id.iv_follow)
    ImageView followIv;
    @BindView(R.id.tv_follow)
    TextView followTv;

    private String isCollect;
    private String isFocusAuthor;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_option_more;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // On a screen 1080 pixels wide this gives 972. The cast drops any fraction.
        params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);
        window.setAttributes(params);
    }

    public void setData(String isCollect,String isFocusAuthor){
        this.isCollect=isCollect;
        this.isFocusAuthor=isFocusAuthor;
    }

    @Override
    protected void initViews(View view) {
        // Any non-empty value other than "0" counts as collected, while following needs exactly
        // "1". Null or empty keeps the layout's default icon and text.
        if(!StringUtils.isEmpty(isCollect)&&!isCollect.equals("0")){
            collectIv.setImageResource(R.drawable.icon_collection_s);
        }
        if(!StringUtils.isEmpty(isFocusAuthor)&&isFocusAuthor.equals("1")){
            followIv.setImageResource(R.drawable.icon_article_follow);
            followTv.setText("取消关注");
        }
    }

    @OnClick({R.id.ll_opt1, R.id.ll_opt2, R.id.ll_opt3, R.id.tv_cancel,R.id.ll_share1,R.id.ll_share2,R.id.ll_share3,R.id.ll_share4})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_opt1:
            case R.id.ll_opt2:
            case R.id.ll_opt3:
            case R.id.ll_share1:
            case R.id.ll_share2:
            case R.id.ll_share3:
            case R.id.ll_share4:
                // The dialog is dismissed before the callback runs. The listener receives the
                // tapped view and can tell options from share targets by its id.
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
