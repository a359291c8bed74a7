/*
 * Lists column search results from three fixed titles with a count of "3" set in loadData, and
 * attaches no presenter. Each row shows only its title in the column row layout, and tapping any
 * row opens the column detail screen.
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
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.library.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果-专栏
 */
public class SearchColumnFragment extends BaseFragment {

    @BindView(R.id.rv_result)
    RecyclerView resultRv;
    @BindView(R.id.tv_count)
    TextView countTv;

    private CommonAdapter<String> mAdapter;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mAdapter = new CommonAdapter<String>(mContext, R.layout.item_column_list) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_name, item);
            }
        };
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        resultRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // No bundle is passed, so the detail screen gets no column id from this list.
                startActivity(ColumnDetailActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_search_result;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returning null means no presenter is attached to this fragment.
        return null;
    }

    @Override
    protected void loadData() {
        // The count shown is a fixed text, not the list size.
        countTv.setText("3");
        List<String> list = new ArrayList<>();
        list.add("2017年全国十大考古新发现初评结果揭晓，目前26个项目入围...");
        list.add("2017年全国十大考古新发现初评结果揭晓，目前26个项目入围...");
        list.add("10000年前的人事怎么生活的？其中甲骨文里就有很多信息啊啥…");
        mAdapter.setNewDatas(list);
    }
}
