/*
 * Final step of the verification flow: it asks the presenter for the current certificate status
 * and shows a matching icon and message. showStatus is the only VerifyContract callback this
 * screen acts on; the label and commit callbacks are left empty. From here the user either leaves,
 * or restarts the flow at step one.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.CertificateBean;
import com.bm.culturalclub.center.bean.LabelBean;
import com.bm.culturalclub.center.presenter.VerifyContract;
import com.bm.culturalclub.center.presenter.VerifyPresenter;
import com.bm.culturalclub.common.base.BaseActivity;

import java.util.List;

public class VerifyStepFourActivity extends BaseActivity<VerifyContract.ContractView, VerifyContract.Presenter> implements VerifyContract.ContractView {
    @BindView(R.id.iv_status)
    ImageView statusIv;
    @BindView(R.id.tv_info)
    TextView infoTv;
    @BindView(R.id.tv_ok)
    TextView okTv;
    @BindView(R.id.ll_back)
    LinearLayout backLl;

    @Override
    protected VerifyContract.Presenter getPresenter() {
        return new VerifyPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_verify_step4;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("认证信息");
        // The result comes back later through showStatus; until then the views keep what the
        // layout shows.
        mPresenter.getCertificateStatus();
    }

    @OnClick({R.id.tv_back, R.id.tv_ok, R.id.tv_reset})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.tv_ok:
                finish();
                break;
            // Opens a fresh step one and closes this screen, so the flow starts over from the
            // beginning.
            case R.id.tv_reset:
                startActivity(VerifyStepOneActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void showLabels(List<LabelBean> list) {

    }

    @Override
    public void showStatus(CertificateBean bean) {
        // Status 1 shows waiting, 2 shows passed and 3 shows failed; any other value, or a null
        // bean, leaves the views unchanged. Only the failed case hides okTv and shows the backLl
        // row instead.
        if (bean != null) {
            if (bean.getStatus() == 1) {
                statusIv.setImageResource(R.drawable.icon_verify_waiting);
                infoTv.setText(R.string.verify_waiting);
            } else if (bean.getStatus() == 2) {
                statusIv.setImageResource(R.drawable.icon_verify_pass);
                infoTv.setText("您的身份信息审核已经通过了");
            } else if (bean.getStatus() == 3) {
                statusIv.setImageResource(R.drawable.icon_verify_fail);
                infoTv.setText(R.string.verify_fail);
                okTv.setVisibility(View.GONE);
                backLl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void commitSuccess() {

    }
}
