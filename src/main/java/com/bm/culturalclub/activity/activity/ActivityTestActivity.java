/*
 * Shows a fixed list of five answer-choice strings in a vertical RecyclerView. Each string is
 * bound into the tv_name text of an item_activity_vote row. getPresenter returns null, so nothing
 * is loaded remotely. The adapter is created, attached together with a linear layout manager, and
 * then given the list through setNewDatas.
 */
package com.bm.culturalclub.activity.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ActivityTestActivity extends BaseActivity {

    @BindView(R.id.rv_test)
    RecyclerView testRv;

    private CommonAdapter<String> mAdapter;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_activity_test;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("活动");

        // convert is called once per visible row with the string at that position, and only sets
        // that row's tv_name text.
        mAdapter = new CommonAdapter<String>(this, R.layout.item_activity_vote) {

            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_name, s);
            }
        };
        testRv.setLayoutManager(new LinearLayoutManager(this));
        testRv.setAdapter(mAdapter);

        // The list is built locally and handed over in one call, replacing whatever the adapter
        // held.
        List<String> datas = new ArrayList<>();
        datas.add("A、李济");
        datas.add("B、傅斯年");
        datas.add("C、苏秉琦");
        datas.add("E、张文莫");
        datas.add("F、以上都不是");
        mAdapter.setNewDatas(datas);

    }
}
