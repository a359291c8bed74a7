/*
 * Shows the columns of the page user as a paged list with a count and one time-sort toggle. A
 * visibility change or a tap calls refresh for page 1, and showPageColumn either replaces or
 * appends rows depending on the page number returned. loadMore requests the next page while pages
 * remain. HomePageActivity must host it, because every callback casts mActivity to that type.
 * Unlike the article list, userId is read once in initViews and is reused by every request.
 */
package com.bm.culturalclub.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.user.presenter.UserColumnContract;
import com.bm.culturalclub.user.presenter.UserColumnPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 我的页的专栏栏目
 */

public class UserColumnFragment extends BaseFragment<UserColumnContract.ContractView, UserColumnContract.Presenter> implements UserColumnContract.ContractView {

    @BindView(R.id.rv_column)
    RecyclerView columnRv;
    @BindView(R.id.iv_sort_time)
    ImageView timeSortIv;
    @BindView(R.id.tv_count)
    TextView countTv;

    /**
     * itemList collects the rows of all loaded pages and is created on the first response.
     */
    private CommonAdapter<ColumnListItemBean> mAdapter;
    private List<ColumnListItemBean> itemList;

    private boolean isFirst = true;
    /**
     * page and totalPage come from the latest response and start at 1, so loadMore before any
     * answer only reports no more data.
     */
    private int page = 1, totalPage = 1;
    /**
     * sort alternates between "1" and "2" and is sent with every request.
     */
    private String userId, sort = "1";//1,2时间

    @Override
    protected UserColumnContract.Presenter getPresenter() {
        return new UserColumnPresenter(mContext, mDataRepository);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_user_column;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mAdapter = new CommonAdapter<ColumnListItemBean>(mContext, R.layout.item_user_column) {

            @Override
            protected void convert(ViewHolder holder, ColumnListItemBean item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_desc, item.getSummary());
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_subscribe, "订阅  " + item.getSubNum());
                holder.setText(R.id.tv_article_no, "文章  " + item.getNewsNum());
                holder.setImageUrl(R.id.iv_column_pic, item.getThumbImg(), R.drawable.icon_default, 2);
                // The sound icon is shown for any nonzero hasAudio value.
                holder.setVisible(R.id.iv_sound, item.getHasAudio() != 0);
            }
        };

        columnRv.setNestedScrollingEnabled(false);
        columnRv.setLayoutManager(new LinearLayoutManager(mContext));
        columnRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ColumnListItemBean>() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ColumnListItemBean columnListItemBean, int position) {
                Bundle bundle = new Bundle();
                // The column id is concatenated with an empty string so it can go into a String
                // extra.
                bundle.putString("id", columnListItemBean.getColumnId() + "");
                startActivity(ColumnDetailActivity.class, bundle);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ColumnListItemBean columnListItemBean, int position) {
                return false;
            }
        });
        // userId is read only here; refresh reuses it.
        userId = ((HomePageActivity) mActivity).getPageUserId();
    }

    @OnClick({R.id.iv_sort_time})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sort_time:
                // Each tap flips between "1" and "2" and swaps the icon; a tap always ends in a
                // first-page reload.
                if (sort.equals("1")) {
                    sort = "2";
                    timeSortIv.setImageResource(R.drawable.icon_time_desc_s);
                } else if (sort.equals("2")) {
                    sort = "1";
                    timeSortIv.setImageResource(R.drawable.icon_time_asc_s);
                }
                refresh();
                break;

        }
    }

    @Override
    protected void loadData() {
    }

    public void refresh() {
        // Reset to 1 so the response clears the list and updates the count.
        page = 1;
        mPresenter.getPageColumn(userId, "" + sort, page);
        ((HomePageActivity) mActivity).resetNoMoreData();//防止出现~我是有底线的~
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads page 1 on every change to visible; loadData is empty.
        if (isVisible) {
            refresh();
        }
    }

    @Override
    public void pageListFail() {
        ((HomePageActivity) mActivity).finishLoadMore(false);
    }

    @Override
    public void showPageColumn(ColumnListBean bean) {
        // The host's load-more state is ended through pageListFail before the new page is applied.
        pageListFail();
        this.page = bean.getPageNo();
        this.totalPage = bean.getTotalPage();
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        // Page 1 replaces the rows and sets the count text; higher pages append to them.
        if (page == 1) {
            itemList.clear();
            countTv.setText("专栏（" + bean.getTotalRecord() + "）");
        }
        if (bean.getResults() != null) {
            itemList.addAll(bean.getResults());
        }
        mAdapter.setNewDatas(itemList);
        ((HomePageActivity) mActivity).resizeViewPager();

    }

    /**
     * Example: at page 1 of 2, page 2 is requested. At page 2 of 2 the host gets
     * finishLoadMore(true).
     */
    public void loadMore() {
        if (page < totalPage) {
            mPresenter.getPageColumn(userId, "" + sort, page + 1);
        } else {
            ((HomePageActivity) mActivity).finishLoadMore(true);
        }
    }
}
