/*
 * Shows the user's columns in a swipe-menu RecyclerView with pull-to-refresh and load-more. It
 * asks MyColumnPresenter for pages and renders what comes back through showMyColumn or
 * pageListFail. The type field, set through setType, is read each time a row is bound or a swipe
 * menu is built. Type 1 shows a simpler row, opens the management screen and adds a fourth,
 * publish, action; any other value shows subscriber and article counts and opens the public detail
 * page. Paging state is held in page and totalPage, which each response overwrites; refreshing,
 * becoming visible and publishSuccess all restart from page 1.
 */
package com.bm.culturalclub.center.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.activity.ChooseArticleActivity;
import com.bm.culturalclub.center.activity.EditColumnActivity;
import com.bm.culturalclub.center.activity.MyColumnDetailActivity;
import com.bm.culturalclub.center.bean.MyColumnItemBean;
import com.bm.culturalclub.center.bean.MyColumnPageBean;
import com.bm.culturalclub.center.presenter.MyColumnContract;
import com.bm.culturalclub.center.presenter.MyColumnPresenter;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.common.base.BaseFragment;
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

/**
 * 我的专栏
 */
public class MyColumnFragment extends BaseFragment<MyColumnContract.ContractView, MyColumnContract.Presenter> implements MyColumnContract.ContractView {

    @BindView(R.id.rv_column)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommonAdapter<MyColumnItemBean> mAdapter;
    /**
     * This list is handed to the adapter and read by the swipe-menu listener by adapter position;
     * it stays null until the first page arrives.
     */
    private List<MyColumnItemBean> dataList;
    /**
     * A value of 1 selects management mode, and any other value selects the public mode that shows
     * counts.
     */
    private int type = 1;
    /**
     * The last page number reported by the server; onLoadMore requests page + 1.
     */
    private int page = 1;
    /**
     * It starts at 1, so a load-more before any response ends at once without a request.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_my_column;
    }

    @Override
    protected MyColumnContract.Presenter getPresenter() {
        return new MyColumnPresenter(mContext, mDataRepository);
    }

    /**
     * The new mode applies to rows bound and menus built after the call; nothing is refetched
     * here.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mAdapter = new CommonAdapter<MyColumnItemBean>(mContext, R.layout.item_my_column) {
            @Override
            protected void convert(ViewHolder holder, MyColumnItemBean bean, int position) {

                // In type 1 the count block is hidden and tv_left is shown in its place.
                if (type == 1) {
                    holder.setVisible(R.id.rl_count, false);
                    holder.setVisible(R.id.tv_left, true);
                } else {
                    holder.setVisible(R.id.rl_count, true);
                    holder.setVisible(R.id.tv_left, false);
                    holder.setText(R.id.tv_time, bean.getLastUpdateTime());
                    // subNum is a string that is parsed only when it is non-empty; a non-numeric
                    // value makes parseInt throw NumberFormatException.
                    if (!TextUtils.isEmpty(bean.getSubNum())) {
                        holder.setText(R.id.tv_read_no, "订阅 " + StringUtils.formatReadNumber(Integer.parseInt(bean.getSubNum())));
                    }
                    holder.setText(R.id.tv_article_no, "文章 " + bean.getNewsNum());
                }
                holder.setText(R.id.tv_name, bean.getName());
                holder.setText(R.id.tv_desc, bean.getSummary());
                holder.setImageUrl(R.id.iv_column_pic, bean.getThumbImg(), R.drawable.icon_default, 2);
                // The sound icon shows for any non-zero hasAudio value.
                holder.setVisible(R.id.iv_sound, bean.getHasAudio() != 0);
            }
        };
        //item点击
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<MyColumnItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MyColumnItemBean bean, int position) {
                // Both branches pass the column id as a string under the key "id"; only the target
                // activity differs.
                if (type == 1) {//跳转管理页面
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getColumnId() + "");
                    startActivity(MyColumnDetailActivity.class, bundle);
                } else {//跳转详情页
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getColumnId() + "");
                    startActivity(ColumnDetailActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MyColumnItemBean bean, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(mAdapter);
        /**
         * 开启下拉刷新和上拉加载
         * */
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: when page 2 of 3 is shown, load-more asks for page 3; once page 3
                // arrives, page equals totalPage and the else branch ends loading.
                if (page < totalPage) {
                    //更新列表
                    mPresenter.getPageColumn(page + 1, type, false);
                } else {
                    // This finishes after a 10 ms delay, reports success and marks that there is
                    // no more data, so the footer stops offering to load.
                    refreshLayout.finishLoadMore(10, true, true);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //更新列表
                page = 1;
                // The page is reset before the request. This call passes false, while
                // onFragmentVisibleChange and publishSuccess pass true.
                mPresenter.getPageColumn(page, type, false);
            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Every time the fragment becomes visible it reloads from page 1, and the earlier pages
        // are discarded when that response arrives.
        if (isVisible) {
            //更新列表
            page = 1;
            mPresenter.getPageColumn(page, type, true);
        }

    }

    /**
     * Builds a focusable popup with four options, placed against anchor. Options 2 and 3 open the
     * edit and choose-article screens without passing a column id, and options 1 and 4 only close
     * the popup.
     */
    private void showOptionMenu(View anchor) {
        View contentView = getLayoutInflater().inflate(R.layout.l_column_option, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background, together with outside touch enabled, lets a tap outside the
        // popup close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // The popup sits 110 dp above the anchor's bottom edge.
        PopupWindowCompat.showAsDropDown(window, anchor, 0, -DensityUtils.dp2px(110), Gravity.RIGHT);
        contentView.findViewById(R.id.tv_opt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_opt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                startActivity(EditColumnActivity.class);
            }
        });
        contentView.findViewById(R.id.tv_opt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                startActivity(ChooseArticleActivity.class);
            }
        });
        contentView.findViewById(R.id.tv_opt4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // Every button is 56 dp wide; in type 1 the right menu holds four buttons (224 dp),
            // and otherwise three (168 dp).
            int width = DensityUtils.dp2px(56);

            // The order in which items are added gives the menu positions: 0 delete, 1 edit, 2 add
            // article, 3 publish. mMenuItemClickListener switches on these positions.
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColorResource(R.color.topOrange)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。

            SwipeMenuItem editItem = new SwipeMenuItem(mContext)
                    .setBackgroundColorResource(R.color.textColorFF7100)
                    .setText("编辑")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(editItem);// 添加菜单到右侧。

            SwipeMenuItem addItem = new SwipeMenuItem(mContext)
                    .setBackgroundColorResource(R.color.textColor42)
                    .setText("添加\n文章")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(addItem);// 添加菜单到右侧。

            // Publish is added only in type 1, so position 3 is reached only in that mode.
            if (type == 1) {
                SwipeMenuItem optItem = new SwipeMenuItem(mContext)
                        .setBackgroundColorResource(R.color.textColorAE)
                        .setText("发布")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(optItem);// 添加菜单到右侧。
            }

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final SwipeMenuBridge menuBridge) {
            // dataList is the list given to the adapter, so the adapter position indexes it
            // directly.
            final int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();// 关闭Item。

            final MyColumnItemBean itemBean = dataList.get(adapterPosition);

            final Bundle bundle = new Bundle();
            switch (menuBridge.getPosition()) {
                case 0://删除
                    // Delete waits for the user to confirm, then calls the presenter with action
                    // 1; publish uses action 2.
                    new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否需要删除专栏")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除
                                    mPresenter.publishOrDelColumn(1, itemBean.getColumnId());
                                }
                            }).setNegativeButton("取消", null).show();

                    break;
                case 1://编辑
                    // Edit and add-article both pass the column id under the key "id", the same
                    // key the item click uses.
                    bundle.putString("id", itemBean.getColumnId());
                    startActivity(EditColumnActivity.class, bundle);
                    break;
                case 2://添加文章
                    bundle.putString("id", itemBean.getColumnId());
                    startActivity(ChooseArticleActivity.class, bundle);
                    break;
                // Publishing sends the request at once, with no confirmation.
                case 3://发布
                    //发布请求
                    mPresenter.publishOrDelColumn(2, itemBean.getColumnId());
                    break;
            }
        }
    };

    @Override
    public void pageListFail() {
        // Both finish calls run, so whichever indicator is active stops; page, totalPage and
        // dataList keep their previous values.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showMyColumn(MyColumnPageBean data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // page and totalPage come from the response, not the request, so the next load-more
        // continues from what the server returned.
        page = data.getPageNo();
        totalPage = data.getTotalPage();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Page 1 replaces the list and later pages are appended. For example, page 1 with 10 items
        // and then page 2 with 10 items gives 20 rows.
        if (page == 1) {
            dataList.clear();
        }
        // When results are null, paging is still updated, and on page 1 the list is left empty.
        if (data.getResults() != null) {
            dataList.addAll(data.getResults());
        }
        mAdapter.setNewDatas(dataList);
    }

    @Override
    public void publishSuccess(int type) {
        //更新列表
        page = 1;
        mPresenter.getPageColumn(page, this.type, true);
    }
}
