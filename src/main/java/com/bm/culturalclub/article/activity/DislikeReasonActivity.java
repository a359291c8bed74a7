/*
 * Records why the user dislikes a comment, named by the "id" intent extra. Tapping one of three
 * reason rows checks only that box and stores its label text. Submit passes the id, the reason and
 * the "type" extra to the presenter. On success, the comment id is posted through the repository's
 * RxManager under "c_report" and the screen closes.
 */
package com.bm.culturalclub.article.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.article.presenter.ArticleDislikeContract;
import com.bm.culturalclub.article.presenter.ArticleDislikePresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

/**
 * 点踩活动
 */
public class DislikeReasonActivity extends BaseActivity<ArticleDislikeContract.View, ArticleDislikeContract.Presenter> implements ArticleDislikeContract.View {

    @BindView(R.id.ll_add_pic)
    LinearLayout addPicLl;
    @BindView(R.id.cb_reason1)
    CheckBox reasonCb1;
    @BindView(R.id.cb_reason2)
    CheckBox reasonCb2;
    @BindView(R.id.cb_reason3)
    CheckBox reasonCb3;

    @BindView(R.id.tv_reason1)
    TextView reasonTv1;
    @BindView(R.id.tv_reason2)
    TextView reasonTv2;
    @BindView(R.id.tv_reason3)
    TextView reasonTv3;

    private String reason;
    private String commentId;

    private int picSize = 0;

    private int type = 1;

    @Override
    protected ArticleDislikeContract.Presenter getPresenter() {
        return new ArticleDislikePresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("原因");

        // Slot width is (screen width - dp2px(60)) / 3, e.g. 300 px on a 1080 px screen where
        // dp2px(60) is 180; here it only sets the row height.
        picSize = (int) ((ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(60)) / 3f);
        addPicLl.getLayoutParams().height = picSize;
        commentId = getIntent().getStringExtra("id");
        // Defaults to 1 and is forwarded unchanged to dislikeComment.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_article_dislike;
    }

    @OnClick({R.id.tv_commit, R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reason1:
                reasonCb1.setChecked(true);
                reasonCb2.setChecked(false);
                reasonCb3.setChecked(false);
                reason = reasonTv1.getText().toString();
                break;
            case R.id.ll_reason2:
                reasonCb1.setChecked(false);
                reasonCb2.setChecked(true);
                reasonCb3.setChecked(false);
                reason = reasonTv2.getText().toString();
                break;
            case R.id.ll_reason3:
                reasonCb1.setChecked(false);
                reasonCb2.setChecked(false);
                reasonCb3.setChecked(true);
                reason = reasonTv3.getText().toString();
                break;
            case R.id.tv_commit:
                // Submit stops with a prompt until a reason row has been tapped; reason stays null
                // until then.
                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.showMsg("请选择原因");
                } else {
                    mPresenter.dislikeComment(commentId, reason, type);
                }
                break;
        }
    }

    @Override
    public void reportSuccess() {
        ToastUtils.showMsg("点踩成功");
        // Publishes the comment id with the "c_report" tag through the repository's RxManager
        // before closing.
        mDataRepository.getRxManager().post("c_report", commentId);
        finish();
    }
}
