/*
 * Collects feedback text, shows its length as it is typed and sends it through the presenter. On
 * success a dialog appears, and any click that the dialog forwards closes the screen.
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
import com.bm.culturalclub.center.fragment.FeedbackSuccessDialog;
import com.bm.culturalclub.center.presenter.FeedbackContract;
import com.bm.culturalclub.center.presenter.FeedbackPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity<FeedbackContract.ContractView, FeedbackContract.Presenter> implements FeedbackContract.ContractView {

    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.et_content)
    EditText contentEt;

    @Override
    protected FeedbackContract.Presenter getPresenter() {
        return new FeedbackPresenter(mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("意见反馈");
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is taken from the field after each edit; for example, typing "abc"
                // shows "3".
                countTv.setText(contentEt.getText().length() + "");
            }
        });

    }

    @OnClick(R.id.tv_commit)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Empty text is stopped here with a toast, so the presenter is never called with
                // it.
                if (StringUtils.isEmpty(contentEt.getText().toString())) {
                    ToastUtils.showMsg("请输入内容");
                    return;
                }
                mPresenter.addFeedback(contentEt.getText().toString());
                break;
        }
    }

    @Override
    public void addSuccess() {
        FeedbackSuccessDialog dialog = new FeedbackSuccessDialog();
        dialog.setDialogFragmentInterface(new BaseDialogFragment.DialogFragmentInterface() {
            @Override
            public void onClickListener(View view) {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "success");
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_feedback;
    }
}
