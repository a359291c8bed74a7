/*
 * Shows the activity list in a pull-to-refresh RecyclerView, pages through it with
 * ActivityListPresenter, and falls back to a locally cached first page when offline. loadData and
 * onRefresh start from page 1 and ask the presenter for a page. The presenter answers through
 * showActivityList or pageListFail, which stop the refresh indicators and update page, totalPage
 * and the shared activityList. Each page-1 response replaces the list and is stored as JSON, which
 * loadFromCache reads back when there is no network. Tapping an item opens a sign-up screen, a web
 * page or a finished-activity screen, depending on its status and type.
 */
package com.bm.culturalclub.activity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.activity.bean.ActivityItemBean;
import com.bm.culturalclub.activity.bean.ActivityListBean;
import com.bm.culturalclub.activity.presenter.ActivityListContract;
import com.bm.culturalclub.activity.presenter.ActivityListPresenter;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.NetworkUtil;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseFragment<ActivityListContract.View, ActivityListPresenter> implements ActivityListContract.View {

    @BindView(R.id.rv_activity)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list shared by network and cache loads; it is created lazily and handed to the
     * adapter again after every change.
     */
    private List<ActivityItemBean> activityList;
    private CommonAdapter<ActivityItemBean> mAdapter;
    /**
     * Card height in pixels, computed once in initViews and applied to every bound item.
     */
    private int bannerHeight = 0;
    /**
     * Last page number reported by the server, or 1 after a refresh starts; onLoadMore requests
     * page + 1.
     */
    private int page = 1;
    /**
     * Page count reported by the server; it starts at 1, so load-more requests nothing until a
     * response has arrived.
     */
    private int totalPage = 1;

    public static Fragment newInstance() {
        return new ActivityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_activity;
    }

    @Override
    protected ActivityListPresenter getPresenter() {
        return new ActivityListPresenter(mContext, mDataRepository);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Keeps each card at a 343:194 width-to-height ratio across the screen width minus 30dp of
        // margins; e.g. a 1080px screen where 30dp is 90px gives 990 * 194 / 343f = 559.9, cast to
        // 559.
        bannerHeight = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(30)) * 194 / 343f);
        mAdapter = new CommonAdapter<ActivityItemBean>(mContext, R.layout.item_activity) {
            @Override
            protected void convert(ViewHolder holder, ActivityItemBean item, int position) {
                // Sets the layout height on every bind, so recycled holders always get the
                // computed height.
                holder.getView(R.id.cv_activity_item).getLayoutParams().height = bannerHeight;
                holder.setImageUrl(R.id.iv_pic, item.getCover(), R.drawable.icon_default_long);
                // Only statuses 2 and 3 set the tag text and icon; any other status leaves those
                // views as they were inflated or last bound.
                if (item.getStatus() == 2) {
                    holder.setText(R.id.tv_activity_tag, "活动中");
                    holder.setImageResource(R.id.iv_activity_tag, R.drawable.icon_activity_on);
                } else if (item.getStatus() == 3) {
                    holder.setText(R.id.tv_activity_tag, "已结束");
                    holder.setImageResource(R.id.iv_activity_tag, R.drawable.icon_activity_finish);
                }
                holder.setText(R.id.tv_title, item.getName());
                holder.setText(R.id.tv_time, item.getStartTime() + "-" + item.getEndTime());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ActivityItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ActivityItemBean item, int position) {
                // Every navigation target needs the network, so a tap while offline only shows a
                // toast.
                if (!AppUtils.isNetworkConnected(mContext)) {
                    ToastUtils.showMsg("暂无网络");
                    return;
                }
                if (item.getStatus() == 2) {//进行中
                    // Type 4 opens SignActivity with the activity id; every other in-progress type
                    // loads the activity page in MyWebViewActivity.
                    if (item.getType() == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getActivityId());
                        bundle.putString("type", "7");
                        startActivity(SignActivity.class, bundle);
                    }else {
                        if (!AppUtils.isNetworkConnected(mContext)) {
                            ToastUtils.showMsg("暂无网络");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", MyWebViewActivity.WEB_ACTIVITY);
                        bundle.putString("title", "活动");
                        // backFinish is true only for type 2 items.
                        bundle.putBoolean("backFinish", item.getType() == 2);
                        // The page receives the current token, uuid and activity id as query
                        // parameters, so it can identify the user and the activity.
                        bundle.putString("url", "https://www.club-portal.example/dist/index.html#/activity?" +
                                "token=" + MyApplication.get(mContext).getToken() +
                                "&uuid=" + MyApplication.get(mContext).getUuid() +
                                "&activityId=" +item.getActivityId()
                        );
                        startActivity(MyWebViewActivity.class, bundle);
                    }
                } else if (item.getStatus() == 3) {//结束
                    // Ended activities open ActivityFinishActivity, which receives the item type
                    // converted to a string.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getActivityId());
                    bundle.putString("type", item.getType() + "");
                    bundle.putString("from", "7");
                    startActivity(ActivityFinishActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ActivityItemBean item, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.textColorEA)));
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page only while pages remain; otherwise it ends the load-more
                // after 10 ms as successful with no more data, so the footer stops loading.
                if (page < totalPage) {
                    mPresenter.getPageList(page + 1);
                } else {
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before either branch, so that showActivityList or loadFromCache treats the
                // result as page 1 and replaces the list.
                page = 1;
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    loadFromCache();
                    return;
                }
                mPresenter.getPageList(page);
            }
        });
    }

    /**
     * 获取缓存
     */
    private void loadFromCache() {
        // Stops the refresh indicator first, because no network callback will end it on this path.
        refreshLayout.finishRefresh();
        String saveList = SpUtil.getString(mContext, "activity");
        // Nothing has been cached yet because no page-1 response was ever received, so the current
        // list is left as it is.
        if (saveList == null || saveList == "" || saveList.length() == 0) {
            return;
        }
        ActivityListBean bean = JsonUtil.getModel(saveList, ActivityListBean.class);
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        // Only page 1 is ever cached, so loading it replaces whatever is shown.
        if (page == 1) {
            activityList.clear();
        }
        if (bean.getResults() != null) {
            activityList.addAll(bean.getResults());
        }
        mAdapter.setData(activityList);
    }

    @Override
    protected void loadData() {
        // When offline, cached data is shown at once; when online, autoRefresh triggers onRefresh,
        // which loads page 1.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            loadFromCache();
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void pageListFail() {
        // Stops both indicators, because the failed call may have come from either a refresh or a
        // load-more; the list on screen stays unchanged.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showActivityList(ActivityListBean data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Paging state follows the server's answer rather than the page number that was requested.
        page = data.getPageNo();
        totalPage = data.getTotalPage();
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        // A fresh first page replaces the list and is saved under "activity" as the offline copy
        // that loadFromCache reads; later pages are appended and not cached.
        if (page == 1) {
            activityList.clear();
            SpUtil.putString(mContext, "activity", JSON.toJSONString(data));
        }
        if (data.getResults() != null) {
            activityList.addAll(data.getResults());
        }
        mAdapter.setData(activityList);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // recyclerView is null until views are bound, so the scroll is skipped in that case.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
