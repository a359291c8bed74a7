/*
 * Lists the 大V who can review a draft and lets exactly one be chosen. getVip asks the presenter
 * for the list and showVip fills the adapter. Row taps move the single selection held in
 * selectPos, and the commit button sends the draft id with the chosen user's id through senToVip.
 * sendSuccess reports back and closes the screen. Row check marks are drawn only from selectPos,
 * so the selection and the adapter have to be refreshed together.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.VipBean;
import com.bm.culturalclub.center.presenter.ChooseVipContract;
import com.bm.culturalclub.center.presenter.ChooseVipPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择大V: sends the draft of the "id" extra to one chosen 大V for review, then returns RESULT_OK
 * so the draft box reloads.
 */
public class ChooseVipActivity extends BaseActivity<ChooseVipContract.ContractView, ChooseVipContract.Presenter> implements ChooseVipContract.ContractView {
    @BindView(R.id.rv_vip)
    RecyclerView vipRv;

    private CommonAdapter<VipBean> mAdapter;
    /**
     * Taken from the "id" extra; null when the screen was started without it.
     */
    private String newsId;
    /**
     * The chosen row, -1 while nothing is chosen. Only one 大V can be chosen.
     */
    private int selectPos = -1;

    @Override
    protected ChooseVipContract.Presenter getPresenter() {
        return new ChooseVipPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_choose_vip;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("选择大V");
        newsId = getIntent().getStringExtra("id");
        // Each row's check box is set from selectPos on every bind, so rows keep no checked state
        // of their own.
        mAdapter = new CommonAdapter<VipBean>(this, R.layout.item_choose_vip) {
            @Override
            protected void convert(ViewHolder holder, VipBean bean, int position) {
                holder.setImageUrl(R.id.iv_head, bean.getThumb(), R.drawable.icon_avatar_default);
                holder.setText(R.id.tv_name, bean.getNickName());
                holder.setText(R.id.tv_desc, bean.getSummary());
                holder.setChecked(R.id.cb_check, position == selectPos);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<VipBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, VipBean bean, int position) {
                // A second tap on the chosen row clears the choice.
                selectPos = selectPos == position ? -1 : position;
                // The whole list is redrawn so the row that lost the choice unchecks too; with row
                // 2 chosen, a tap on row 5 makes selectPos 5 and both rows change.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, VipBean bean, int position) {
                return false;
            }
        });
        vipRv.setLayoutManager(new LinearLayoutManager(this));
        vipRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.textColorEA)));
        vipRv.setAdapter(mAdapter);

        // The list arrives later in showVip; until then selectPos stays -1 and commit only shows
        // the choose toast.
        mPresenter.getVip();
    }

    @OnClick({R.id.tv_commit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Refuses -1, a missing list and a position beyond the current list, so the get
                // below cannot go out of range.
                if (selectPos < 0 || mAdapter.getDatas() == null || selectPos >= mAdapter.getDatas().size()) {
                    ToastUtils.showMsg("请选择大V");
                    return;
                }
                // Sends the draft id together with the user id of the chosen row.
                mPresenter.senToVip(newsId, mAdapter.getDatas().get(selectPos).getUserId());
                break;
        }
    }

    @Override
    public void showVip(List<VipBean> vips) {
        // The presenter hands over null for an empty reply; the list is cleared then too.
        selectPos = -1;
        // The selection was reset first because a position from the old list would point at a
        // different 大V in the new one.
        mAdapter.setNewDatas(vips == null ? new ArrayList<VipBean>() : vips);
        if (vips == null || vips.isEmpty()) {
            ToastUtils.showMsg("暂无大V");
        }
    }

    @Override
    public void sendSuccess() {
        ToastUtils.showMsg("已发送给大V审核");
        setResult(RESULT_OK);
        finish();
    }
}
