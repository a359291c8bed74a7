/*
 * Shows a user search result screen with a count label and a vertical list of names, and tapping
 * any row opens HomePageActivity. initViews builds the adapter and the click listener, and
 * loadData then fills the list. loadData uses mAdapter, so it must run after initViews has created
 * it.
 */
package com.bm.culturalclub.center.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.library.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment {

    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.rv_result)
    RecyclerView resultRv;

    private CommonAdapter<String> mAdapter;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        // Each row writes its name string into tv_name of the item_search_user layout; the
        // position argument is not read.
        mAdapter = new CommonAdapter<String>(mContext, R.layout.item_search_user) {
            @Override
            protected void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.tv_name, name);
            }
        };
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        resultRv.setAdapter(mAdapter);

        // Every row opens the same HomePageActivity, whatever item or position was tapped. Long
        // presses return false, so they are not consumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                startActivity(HomePageActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // The count label is set separately from the list size, so the "5" here and the five names
        // added below have to be kept in step by hand.
        countTv.setText("5");
        List<String> names = new ArrayList<>();
        names.add("花开雨落");
        names.add("掘地三尺有黄金");
        names.add("明眼梅花-金石可鉴");
        names.add("精诚所至金石为开");
        names.add("墨迹不留痕");
        mAdapter.setNewDatas(names);
    }

    @Override
    protected int getLayoutId() {
        // Uses the same fg_search_result layout as SearchVideoFragment, which is why both bind the
        // tv_count and rv_result ids.
        return R.layout.fg_search_result;
    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter for this screen; its content comes only from loadData.
        return null;
    }

}
