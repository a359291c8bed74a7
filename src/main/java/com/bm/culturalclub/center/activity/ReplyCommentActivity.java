/*
 * Lets the user write a reply to one comment and sends it through the presenter.
 * initViewsAndEvents reads the target ids and the quoted comment from the intent extras and shows
 * the quote. It also keeps a character counter under the input in step with each edit. Tapping
 * commit trims the text, rejects an empty reply, hides the keyboard and hands newsId, the text,
 * commentId and type to commentArticle. The presenter answers through showCommentStatus, which on
 * status 1 toasts, posts the refresh event and closes the screen.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.presenter.ReplyCommentContract;
import com.bm.culturalclub.center.presenter.ReplyCommentPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

/**
 * 回复评论. Extras: newsId (article or video id), commentId (the comment replied to), content and
 * userName (shown above the input), type 1 article / 2 video. On success "c_refresh" is posted so
 * the comment lists reload.
 */
public class ReplyCommentActivity extends BaseActivity<ReplyCommentContract.View, ReplyCommentContract.Presenter> implements ReplyCommentContract.View {
    @BindView(R.id.tv_reply_name)
    TextView replyNameTv;
    @BindView(R.id.tv_reply_content)
    TextView replyContentTv;
    @BindView(R.id.et_content)
    EditText contentEt;
    @BindView(R.id.tv_count)
    TextView countTv;

    /**
     * Read once from the intent in initViewsAndEvents and passed unchanged with every commit;
     * newsId and commentId stay null when their extras are missing.
     */
    private String newsId;
    private String commentId;
    private int type;

    @Override
    protected ReplyCommentContract.Presenter getPresenter() {
        return new ReplyCommentPresenter(this, mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_reply_comment;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("回复评论");
        newsId = getIntent().getStringExtra("newsId");
        commentId = getIntent().getStringExtra("commentId");
        // A missing extra gives 1, so the reply goes out as an article reply.
        type = getIntent().getIntExtra("type", 1);
        String userName = getIntent().getStringExtra("userName");
        // A null or empty userName still yields the prefix, e.g. "回复 ：" with nothing between the
        // parts.
        replyNameTv.setText("回复 " + (StringUtils.isEmpty(userName) ? "" : userName) + "：");
        String content = getIntent().getStringExtra("content");
        replyContentTv.setText(StringUtils.isEmpty(content) ? "" : content);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length with spaces included, e.g. 12 typed characters show
                // "12/200".
                countTv.setText(s.length() + "/200");
            }
        });
    }

    @OnClick({R.id.tv_commit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Trimmed before the check, so a reply of only spaces counts as empty and is not
                // sent; the trimmed text is what goes to the presenter.
                String comment = contentEt.getText().toString().trim();
                if (StringUtils.isEmpty(comment)) {
                    ToastUtils.showMsg("请输入回复内容");
                    return;
                }
                // The keyboard is hidden before the request starts, whatever its outcome.
                AppUtils.hideSoftInput(contentEt);
                mPresenter.commentArticle(newsId, comment, commentId, type);
                break;
        }
    }

    @Override
    public void showCommentStatus(int status) {
        // 0 is a failure the request already reported; the text stays for another try.
        if (status == 1) {
            ToastUtils.showMsg("回复成功");
            // The event carries no payload and is posted before finish, while this activity still
            // exists.
            mDataRepository.getRxManager().post("c_refresh", null);
            finish();
        }
    }
}
