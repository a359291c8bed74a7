/*
 * Third verification step: the user picks one or more recommended labels and may write a
 * description, and then everything gathered so far is submitted. Name, ID number and picture path
 * arrive as intent extras from step two. selectList mirrors the checked labels by ID and is joined
 * into one comma-separated string for verifyIdentity. On success the presenter calls
 * commitSuccess, which opens step four and posts the "verify" event that closes steps one to
 * three.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.CertificateBean;
import com.bm.culturalclub.center.bean.LabelBean;
import com.bm.culturalclub.center.presenter.VerifyContract;
import com.bm.culturalclub.center.presenter.VerifyPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class VerifyStepThreeActivity extends BaseActivity<VerifyContract.ContractView, VerifyContract.Presenter> implements VerifyContract.ContractView {
    @BindView(R.id.rv_label)
    RecyclerView labelRv;
    @BindView(R.id.et_desc)
    EditText descEt;
    @BindView(R.id.tv_count)
    TextView countTv;

    /**
     * Label IDs in the order they were checked. A label is added when it is checked and removed
     * when it is unchecked, which keeps this list in step with the checked boxes.
     */
    private List<String> selectList = new ArrayList<>();
    private CommonAdapter<LabelBean> mAdapter;
    private String name;
    private String code;
    private String picPath;

    @Override
    protected VerifyContract.Presenter getPresenter() {
        return new VerifyPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_verify_step3;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("推荐标签");
        name = getIntent().getStringExtra("name");
        code = getIntent().getStringExtra("number");
        picPath = getIntent().getStringExtra("picPath");
        mAdapter = new CommonAdapter<LabelBean>(this, R.layout.item_label) {
            @Override
            protected void convert(ViewHolder holder, LabelBean labelBean, int position) {
                holder.setText(R.id.cb_label, labelBean.getName());
                holder.setChecked(R.id.cb_label, labelBean.isCheck());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<LabelBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, LabelBean labelBean, int position) {
                // The bean's flag is flipped first and then read to choose between add and remove.
                // For example, checking labels 3 then 7 gives [3, 7], and unchecking 3 then leaves
                // [7].
                labelBean.setCheck(!labelBean.isCheck());
                mAdapter.notifyDataSetChanged();
                if (labelBean.isCheck()) {
                    selectList.add(labelBean.getLabelId());
                } else {
                    selectList.remove(labelBean.getLabelId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, LabelBean labelBean, int position) {
                return false;
            }
        });
        labelRv.setLayoutManager(new GridLayoutManager(this, 4));
        labelRv.setAdapter(mAdapter);
        descEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the description length in characters after every edit, deletions included.
                countTv.setText(descEt.getText().length() + "");
            }
        });
        // Finishes this step when "verify" arrives, including the event this activity posts itself
        // in commitSuccess.
        mDataRepository.getRxManager().on("verify", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        mPresenter.getRecommendLabel();
    }

    @OnClick(R.id.tv_next)
    void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            // At least one label is required; the description may be left empty.
            if (selectList.size() == 0) {
                ToastUtils.showMsg("请选择擅长的类型");
                return;
            }
            // The labels travel as one string; for example, IDs 3 and 7 become "3,7".
            mPresenter.verifyIdentity(1, name, code, picPath, TextUtils.join(",", selectList), descEt.getText().toString());
        }
    }

    @Override
    public void showLabels(List<LabelBean> list) {
        // Replaces the adapter's data. convert reads each box's checked state from its bean, so
        // beans that arrive already checked show as ticked.
        mAdapter.setNewDatas(list);
    }

    @Override
    public void showStatus(CertificateBean bean) {

    }

    @Override
    public void commitSuccess() {
        // Step four is started before the event is posted, so the new screen is already requested
        // when this step and the earlier ones finish themselves.
        startActivity(VerifyStepFourActivity.class);
        mDataRepository.getRxManager().post("verify", null);
    }
}
