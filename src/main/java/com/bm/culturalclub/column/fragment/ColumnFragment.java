/*
 * Shows a paged list of columns, topped by a banner row, in a RecyclerView inside a
 * pull-to-refresh layout, and opens a target screen when a row is tapped. On load it either
 * restores the last saved first page from SharedPreferences when offline, or asks the presenter
 * for banners and starts an auto refresh that requests page 1. The presenter answers through
 * showBanners, showColumnList and pageListFail. These all write into the shared itemList, which is
 * handed whole to the adapter each time. The page and totalPage fields decide whether load-more
 * asks for the next page.
 */
package com.bm.culturalclub.column.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.article.bean.BannerBean;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.column.adapter.ColumnMultiAdapter;
import com.bm.culturalclub.column.bean.ColumnItemBean;
import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.culturalclub.column.presenter.ColumnListContract;
import com.bm.culturalclub.column.presenter.ColumnListPresenter;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.NetworkUtil;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ColumnFragment extends BaseFragment<ColumnListContract.View, ColumnListContract.Presenter> implements ColumnListContract.View {

    @BindView(R.id.rv_article)
    RecyclerView articleRv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ColumnMultiAdapter mAdapter;
    /**
     * Page number of the last page received, taken from the response or the cache rather than
     * counted locally.
     */
    private int page = 1;
    /**
     * Page count reported by the server; load-more stops asking once page reaches it.
     */
    private int totalPage = 1;
    /**
     * Last banners received from the network or the cache, kept so the banner row can be rebuilt
     * whenever page 1 is reloaded.
     */
    private List<BannerBean> bannerList;
    /**
     * The one list given to the adapter; created lazily by whichever callback runs first and
     * cleared when page 1 arrives.
     */
    private List<ColumnItemBean> itemList;


    public static Fragment newInstance() {
        return new ColumnFragment();
    }

    @Override
    protected ColumnListContract.Presenter getPresenter() {
        // Built from the context and data repository supplied by BaseFragment.
        return new ColumnListPresenter(mContext, mDataRepository);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        articleRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ColumnMultiAdapter(mActivity);
        articleRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ColumnItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ColumnItemBean bean, int position) {
                // Without a network connection a toast is shown and no screen is opened, whatever
                // the row type.
                if (!AppUtils.isNetworkConnected(mContext)) {
                    ToastUtils.showMsg("暂无网络");
                    return;
                }
                // Type 2 rows are built from results whose getAd() is 1, and they carry the column
                // id passed as the string extra "id".
                if (2 == bean.getItemType()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + bean.getListItemBean().getColumnId());
                    startActivity(ColumnDetailActivity.class, bundle);
                }else if (3 == bean.getItemType()){

                    Bundle bundle = new Bundle();
                    // Type 3 rows with adType "1" choose among three screens by business status
                    // and type; any other adType opens getAdUrl() in the web view in WEB_ADS mode.
                    if (bean.getListItemBean().getAdType().equals("1")){
                        //活动
                        if (!TextUtils.isEmpty(bean.getListItemBean().getAdBusinessStatus())
                                && "3".equals(bean.getListItemBean().getAdBusinessStatus()) ){
                            // Status "3" is tested before type "4", so a row with both opens
                            // ActivityFinishActivity, not SignActivity.
                            Bundle finishBundle = new Bundle();
                            finishBundle.putString("id", bean.getListItemBean().getAdBusinessId());
                            finishBundle.putString("type", bean.getListItemBean().getAdBusinessType());
                            finishBundle.putString("from", "9");
                            startActivity(ActivityFinishActivity.class,finishBundle);
                        }else if (!TextUtils.isEmpty(bean.getListItemBean().getAdBusinessType())
                                && "4".equals(bean.getListItemBean().getAdBusinessType())){
                            //签到
                            bundle.putString("id", bean.getListItemBean().getAdBusinessId());
                            bundle.putString("type", "9");
                            startActivity(SignActivity.class, bundle);
                        }else {
                            //报名 &  详情
                            bundle.putInt("type",MyWebViewActivity.WEB_ACTIVITY);  //跳转活动详情
                            bundle.putString("title", "活动");
                            // backFinish is true only when the business type is "2".
                            bundle.putBoolean("backFinish","2".equals(bean.getListItemBean().getAdBusinessType()));
                            // The page is told who the user is and which item to show through the
                            // token, uuid and activityId query parameters.
                            bundle.putString("url", "https://www.culturalclub.example/dist/index.html#/activity?token=" + MyApplication.get(mContext).getToken() +
                                    "&uuid=" + MyApplication.get(mContext).getUuid() + "&activityId=" + bean.getListItemBean().getAdBusinessId());

                            startActivity(MyWebViewActivity.class, bundle);

                        }

                    } else {
                        //h5跳转
                        bundle.putString("title", "");
                        bundle.putString("url", bean.getListItemBean().getAdUrl());

                        bundle.putInt("type", MyWebViewActivity.WEB_ADS);
                        startActivity(MyWebViewActivity.class, bundle);
                    }

                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ColumnItemBean bean, int position) {
                return false;
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 2 and totalPage 3, page 3 is requested. With page 3 and
                // totalPage 3, load-more is finished after 10 ms as successful and flagged as
                // having no more data.
                if(page<totalPage){
                    mPresenter.getPageList(page + 1);
                } else {
                    refreshLayout.finishLoadMore(10,true,true);//注意时间间隔及是否成功
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes showColumnList clear the list and rebuild it; offline, the
                // saved first page is shown instead.
                page = 1;
                if (! NetworkUtil.isNetworkConnected(mContext)){
                    loadFromCache();
                }else {
                    mPresenter.getPageList(page);
                }

            }
        });
    }

    /**
     * Refresh is finished first, so the spinner stops even when the cache is empty and the method
     * returns early. Only page-1 responses are ever saved under "column", so a restore sets page
     * back to 1 and rebuilds the list with the banner row first.
     */
    private void loadFromCache(){
        refreshLayout.finishRefresh();
        String column = SpUtil.getString(mContext, "column");
        String bannerS = SpUtil.getString(mContext,"columnBanner");
        // With nothing saved the adapter is left untouched, so rows already on screen stay
        // visible.
        if (null == column || column == "" || column.length() ==0){
            return;
        }
        if (null == itemList){
            itemList = new ArrayList<>();
        }
        /*至此，已判断了column。只需要判断banner是否为空*/
        if (!TextUtils.isEmpty(bannerS)){
            // Banners are replaced only when a saved string exists; otherwise the bannerList
            // already in memory is used.
            bannerList = JsonUtil.getListModel(bannerS, BannerBean[].class);
        }
        if (!TextUtils.isEmpty(column)){
            ColumnListBean bean = JsonUtil.getModel(column,ColumnListBean.class);
            page = bean.getPageNo();
            totalPage = bean.getTotalPage();
            if (page == 1) {

                itemList.clear();
                if (null != bannerList && bannerList.size() > 0) {
                    ColumnItemBean bannerBean = new ColumnItemBean(1);
                    bannerBean.setBannerList(bannerList);
                    itemList.add(bannerBean);
                }
            }


            if (bean.getResults() != null) {
                // Each result becomes a type 2 row when getAd() is 1 and a type 3 row otherwise,
                // in response order.
                for (ColumnListItemBean item : bean.getResults()) {
                    ColumnItemBean listBean ;
                    if (item.getAd() == 1) {
                        listBean = new ColumnItemBean(2);
                    } else {
                        listBean = new ColumnItemBean(3);
                    }
                    listBean.setListItemBean(item);
                    itemList.add(listBean);
                }
            }

        }

        mAdapter.setData(itemList);

    }



    @Override
    protected void loadData() {
        // The banner request and the auto refresh run independently, and their replies may arrive
        // in either order. showBanners inserts its row at index 0, and a page-1 result re-adds the
        // row from bannerList.
        if (! NetworkUtil.isNetworkConnected(mContext)){
            loadFromCache();
        }else {
            mPresenter.getBannerList();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void pageListFail() {
        // Both indicators are stopped because a failure can come from either a refresh or a
        // load-more; the list is left unchanged.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showColumnList(ColumnListBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The paging state comes entirely from the response, so the next load-more asks for
        // getPageNo() + 1.
        page = bean.getPageNo();
        totalPage = bean.getTotalPage();
        if (null == itemList){
            itemList = new ArrayList<>();
        }
        // Only page 1 clears the list, adds the banner row and saves the whole response for
        // offline use. Later pages are appended and never saved.
        if (page == 1) {

            itemList.clear();
            if (null != bannerList && bannerList.size() > 0) {
                ColumnItemBean bannerBean = new ColumnItemBean(1);
                bannerBean.setBannerList(bannerList);
                itemList.add(bannerBean);
            }
           //缓存
            SpUtil.putString(mContext, "column", JSON.toJSONString(bean));
        }

        // A null result list still refreshes the adapter, with only the banner row on page 1.
        if (bean.getResults() != null) {
            for (ColumnListItemBean item : bean.getResults()) {
                ColumnItemBean listBean ;
                if (item.getAd() == 1) {
                    listBean = new ColumnItemBean(2);
                } else {
                    listBean = new ColumnItemBean(3);
                }
                listBean.setListItemBean(item);
                itemList.add(listBean);
            }
        }
        mAdapter.setData(itemList);
    }

    @Override
    public void showBanners(List<BannerBean> bannerList) {
        // Saved under "columnBanner" so loadFromCache can rebuild the banner row offline.
        SpUtil.putString(mContext,"columnBanner",JSON.toJSONString(bannerList));

        this.bannerList = bannerList;
        if (null == itemList) {
            itemList = new ArrayList<>();
        }
        // The banner row goes to position 0 ahead of any rows already present. For example, if 10
        // column rows are already shown, they move to positions 1 to 10.
        if (null != bannerList && bannerList.size() > 0) {
            ColumnItemBean bannerBean = new ColumnItemBean(1);
            bannerBean.setBannerList(bannerList);
            itemList.add(0, bannerBean);
        }
        mAdapter.setData(itemList);

    }


    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Guards against a call made before ButterKnife has bound the view.
        if (articleRv != null) {
            articleRv.scrollToPosition(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_column;
    }
}
