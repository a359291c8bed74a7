/*
 * Shows a list of FAQ titles and opens a web page for the tapped entry. initViewsAndEvents builds
 * the adapter and the list, then asks the presenter for questions with the argument "2";
 * showQuestions puts the answer into the adapter when it arrives.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.RichTextBean;
import com.bm.culturalclub.center.presenter.FaqContract;
import com.bm.culturalclub.center.presenter.FaqPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;

import java.util.List;

public class FaqActivity extends BaseActivity<FaqContract.ContractView, FaqContract.Presenter> implements FaqContract.ContractView {

    @BindView(R.id.rv_faq)
    RecyclerView faqRv;

    private CommonAdapter<RichTextBean> mAdapter;

    @Override
    protected FaqContract.Presenter getPresenter() {
        return new FaqPresenter(mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("常见问题");
        // Each row shows only the item's title.
        mAdapter = new CommonAdapter<RichTextBean>(this, R.layout.item_faq) {
            @Override
            protected void convert(ViewHolder holder, RichTextBean item, int position) {
                holder.setText(R.id.tv_name, item.getTitle());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<RichTextBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, RichTextBean item, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "常见问题");
                // The page address carries the item's textId as a query parameter, and the page
                // title is the same fixed text for every item.
                bundle.putString("url", "http://www.culturalclub.example/dist/index.html#/changjianwenti?textId="+item.getTextId());
                startActivity(MyWebViewActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, RichTextBean item, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        faqRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a one-dp divider between rows in the given color.
        faqRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.textColorEA)));
        faqRv.setAdapter(mAdapter);
        mPresenter.getQuestions("2");
    }

    @Override
    public void showQuestions(List<RichTextBean> data) {
        // Replaces the whole list rather than appending to it.
        mAdapter.setNewDatas(data);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_faq;
    }
}
