/*
 * Shows the user's subscribed columns as a paged list with pull-to-refresh, load-more and a swipe
 * action that cancels a subscription. Each fetch and cancel goes to the presenter's server methods
 * when the app reports a logged-in user, and to its local methods otherwise. The presenter answers
 * through showColumnList, pageListFail or cancelSuccess. Each reply sets page and totalPage, and
 * these decide what the next load-more asks for. itemList is shared by the adapter and the swipe
 * menu, which maps a swiped row's position back to the column it cancels.
 */
package com.bm.culturalclub.center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.presenter.MySubscribeContract;
import com.bm.culturalclub.center.presenter.MySubscribePresenter;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends BaseActivity<MySubscribeContract.ContractView, MySubscribeContract.Presenter>
        implements MySubscribeContract.ContractView {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_subscribe)
    SwipeMenuRecyclerView swipeRecyclerView;

    private CommonAdapter<ColumnListItemBean> mAdapter;

    /**
     * Created on the first reply and kept across pages; the adapter is handed this same list, so a
     * row's adapter position indexes straight into it.
     */
    private List<ColumnListItemBean> itemList;

    /**
     * Holds the last page number confirmed by a reply, not the one requested; load-more asks for
     * page + 1.
     */
    private int page = 1;  //当前页码
    /**
     * Starting at 1 means that a load-more before any reply reports no more data instead of asking
     * for page 2.
     */
    private int totalPage = 1;  //总页数

    @Override
    protected int getContentViewID() {
        return R.layout.ac_my_subscribe;
    }


    @Override
    protected MySubscribeContract.Presenter getPresenter() {
        return new MySubscribePresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("我的订阅");
        // Binds one column row: name, summary and creation time as text, the subscriber count
        // formatted by StringUtils.formatReadNumber, the article count, the thumbnail with
        // icon_default as fallback, and the audio icon only when hasAudio is nonzero.
        mAdapter = new CommonAdapter<ColumnListItemBean>(this, R.layout.item_column_list) {

            @Override
            protected void convert(ViewHolder viewHolder, ColumnListItemBean itemBean, int position) {
                viewHolder.setText(R.id.tv_name, itemBean.getName());
                viewHolder.setText(R.id.tv_desc, itemBean.getSummary());
                viewHolder.setText(R.id.tv_time, itemBean.getCreateTime());
                viewHolder.setText(R.id.tv_read_no, "订阅 " + StringUtils.formatReadNumber(itemBean.getSubNum()));
                viewHolder.setText(R.id.tv_article_no, "文章 " + itemBean.getNewsNum());
                viewHolder.setImageUrl(R.id.iv_column_pic, itemBean.getThumbImg(), R.drawable.icon_default,
                        2);
                viewHolder.setVisible(R.id.iv_sound, itemBean.getHasAudio() != 0);
            }
        };

        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        swipeRecyclerView.setAdapter(mAdapter);
        // Tapping a row opens ColumnDetailActivity with the column id, as a string, under the
        // extra "id".
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ColumnListItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ColumnListItemBean itemBean, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getColumnId() + "");
                startActivity(ColumnDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ColumnListItemBean itemBean, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 2 of 3, load-more requests page 3; after page 3 of 3, it
                // goes to the else branch and ends load-more at once.
                if (page < totalPage) {
                    if (MyApplication.getMyApp().isLogin()) {
                        mPresenter.getColumnSub(page + 1);
                    } else {
                        mPresenter.getColumnSubLocal(page + 1);
                    }
                } else {
                    // SmartRefreshLayout's finishLoadMore(delay, success, noMoreData) closes the
                    // footer after 10 ms as a success.
                    refreshLayout.finishLoadMore(10, true, true); //true代表数据加载完了，没有更多数据
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page changes only with the reply, so a failed refresh keeps load-more going on
                if (MyApplication.getMyApp().isLogin()) {
                    mPresenter.getColumnSub(1);
                } else {
                    mPresenter.getColumnSubLocal(1);
                }
            }
        });
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void pageListFail() {
        // The failure callback does not say which request failed, so both indicators are stopped;
        // page and totalPage keep their last confirmed values.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showColumnList(ColumnListBean columnListBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The page number comes from the reply, not from the request, so a load-more only advances
        // paging once its data arrives.
        page = columnListBean.getPageNo();
        totalPage = columnListBean.getTotalPage();
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        // Page 1, whether from a refresh or a cancel, replaces the list; any other page is
        // appended.
        if (page == 1) {
            itemList.clear();
        }
        // A page whose results are null leaves the rows as they are, but its page counts still
        // apply.
        if (columnListBean.getResults() != null) {
            itemList.addAll(columnListBean.getResults());
        }
        mAdapter.setNewDatas(itemList);
    }

    @Override
    public void cancelSuccess() {
        // After a cancel, the whole list reloads from page 1 so the removed column drops out and
        // paging starts over once that page comes.
        if (MyApplication.getMyApp().isLogin()) {
            mPresenter.getColumnSub(1);
        } else {
            mPresenter.getColumnSubLocal(1);
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // The menu item is 56 dp wide, converted to pixels for the current screen density.
            int width = DensityUtils.dp2px(56);

            SwipeMenuItem delItem = new SwipeMenuItem(MySubscribeActivity.this)
                    .setBackgroundColorResource(R.color.topOrange)
                    .setText("取消\n订阅")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The item goes in the right-side menu, so it is revealed at the row's right edge.
            swipeRightMenu.addMenuItem(delItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The adapter position indexes itemList directly.
            int position = menuBridge.getAdapterPosition();
            // The menu is closed before the request, so the row slides back whether or not the
            // cancel succeeds.
            menuBridge.closeMenu();
            if (MyApplication.getMyApp().isLogin()) {
                // Logged-in users cancel by column id as a string; otherwise the whole item bean
                // is passed to the local store.
                mPresenter.cancelSub("" + itemList.get(position).getColumnId());
            } else {
                mPresenter.cancelSubLocal(itemList.get(position));
            }
        }
    };

}
