/*
 * Shows a city list that narrows as a query is typed and returns the picked city name to the host
 * activity as its result. The data and the query arrive separately through bindData and
 * bindQueryText, in either order. A query that comes before the data is held in lower case and
 * applied when the data arrives. A city matches when its pinyin starts with the query or its name
 * contains it, and the matches replace the adapter's rows.
 */
package com.bm.culturalclub.center.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.CityEntity;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.library.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 */

public class SearchFragment extends BaseFragment implements Filterable {

    @BindView(R.id.rv_city)
    RecyclerView mRecyclerView;

    private List<CityEntity> mDatas;
    private String mQueryText;
    private Filter mFilter;

    private CommonAdapter<CityEntity> mAdapter;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Starts empty; rows appear only after a filter publishes its results.
        mAdapter = new CommonAdapter<CityEntity>(getContext(), R.layout.item_index_city, new ArrayList<CityEntity>()) {
            @Override
            protected void convert(ViewHolder holder, CityEntity item, int position) {
                holder.setText(R.id.tv_name, item.getName());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CityEntity>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CityEntity city, int position) {
                // The host's own intent carries the city name back with RESULT_OK, and the host
                // then closes.
                Intent intent = mActivity.getIntent();
                intent.putExtra("city", city.getName());
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CityEntity city, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fg_search_city;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    public void bindData(List<CityEntity> datas) {
        mDatas = datas;
        // Applies a query saved before the data arrived; an empty saved query lists every city,
        // since startsWith with an empty prefix is true.
        if (mQueryText != null) {
            getFilter().filter(mQueryText);
        }
    }

    public void bindQueryText(String queryText) {
        // Without data the query is only stored, even when empty; with data an empty query is
        // ignored and the list stays as it was.
        if (mDatas == null) {
            mQueryText = queryText.toLowerCase();
        } else {
            if (!TextUtils.isEmpty(queryText)) {
                getFilter().filter(queryText.toLowerCase());
            }
        }
    }

    @Override
    public Filter getFilter() {
        // One Filter is kept, which runs its queries one after another and drops those still
        // waiting, so an older query can't show last. performFiltering runs off the UI thread
        // and publishResults on it.
        if (mFilter != null) {
            return mFilter;
        }
        return mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Pinyin must begin with the query, while the name may contain it anywhere; e.g.
                // the query "bei" matches any city whose pinyin starts with "bei".
                List<CityEntity> resultList = new ArrayList<>();
                for (CityEntity city : mDatas) {
                    if (city.getPinyin().startsWith(constraint.toString())
                            || city.getName().contains(constraint)) {
                        resultList.add(city);
                    }
                }

                FilterResults results = new FilterResults();
                results.count = resultList.size();
                results.values = resultList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<CityEntity> seleted = (ArrayList<CityEntity>) results.values;

                // The adapter's own list is changed in place and then fully redrawn.
                mAdapter.getDatas().clear();
                mAdapter.getDatas().addAll(seleted);
                mAdapter.notifyDataSetChanged();
            }
        };
    }
}
