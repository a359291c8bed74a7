/*
 * Shows a pull-to-refresh feed of articles and ads, with an optional banner row on top, and opens
 * a detail, activity or web screen when a row is tapped. Pages are requested through the
 * presenter's getPageList. Its replies arrive in showArticleList or pageListFail, which end the
 * refresh and keep the page counter in step. The shared articleList is rebuilt by a page-1 reply
 * and extended at the end by load-more. Rows from a reply with loadDirection 2 are added at the
 * top instead. The first page and the banners are saved with SpUtil, so loadFromCache can rebuild
 * the list without a network.
 */
package com.bm.culturalclub.article.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.adapter.ArticleMultiAdapter;
import com.bm.culturalclub.article.bean.ArticleItemBean;
import com.bm.culturalclub.article.bean.ArticleListBean;
import com.bm.culturalclub.article.bean.BannerBean;
import com.bm.culturalclub.article.bean.MultiItemBean;
import com.bm.culturalclub.article.presenter.ArticleListContract;
import com.bm.culturalclub.article.presenter.ArticleListPresenter;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.NetworkUtil;
import com.bm.library.utils.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ArticleFragment extends BaseFragment<ArticleListContract.View, ArticleListPresenter> implements ArticleListContract.View {

    @BindView(R.id.rv_article)
    RecyclerView articleRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    private ArticleMultiAdapter mAdapter;
    /**
     * This is the last page asked for. It is raised before each next-page request and lowered
     * again by pageListFail, and it never goes below 1.
     */
    private int page = 1;//当前页码
    private int totalPage = 1;//总页数

    /**
     * Set by the first page-1 request a logged-in user makes by pulling. No code here resets it,
     * so every later pull by a logged-in user asks for the next page.
     */
    private boolean OneGetPageList = false;

    /**
     * These are the rows as the adapter sees them: type 1 is the banner, type 2 is an article,
     * type 3 is an ad. It stays null until the first fill.
     */
    private List<MultiItemBean> articleList;//新闻列表
    private List<BannerBean> bannerList;

    /**
     * Created with the fragment, so hideRefreshTip runs on the thread that posted it. onDestroy
     * drops any pending post.
     */
    Handler mHandler = new Handler();

    public static Fragment newInstance() {
        return new ArticleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_article;
    }

    @Override
    protected ArticleListPresenter getPresenter() {
        return new ArticleListPresenter(mContext, mDataRepository);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        articleRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ArticleMultiAdapter(mActivity);
        articleRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<MultiItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MultiItemBean multiItemBean, int position) {
                // Type 2 rows are articles. For a logged-in user the row is marked read and
                // redrawn at once, before the detail screen opens with the newsId.
                if (2 == multiItemBean.getItemType()) {
                    if (MyApplication.getMyApp().isLogin()) {
                        multiItemBean.getItemBean().setIsRead(1);
                        mAdapter.notifyItemChanged(position);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", multiItemBean.getItemBean().getNewsId());
                    startActivity(ArticleDetailActivity.class, bundle);
                } else if (3 == multiItemBean.getItemType()) {
                    Bundle bundle = new Bundle();
                    // Ad rows of type "1" lead to an activity. The status check runs first, so an
                    // item with status "3" and business type "4" opens ActivityFinishActivity, not
                    // SignActivity.
                    if (multiItemBean.getItemBean().getAdType().equals("1")) {

                        if(!TextUtils.isEmpty(multiItemBean.getItemBean().getAdBusinessStatus())&&
                                "3".equals(multiItemBean.getItemBean().getAdBusinessStatus())){
                            Bundle finishBundle=new Bundle();
                            finishBundle.putString("id", multiItemBean.getItemBean().getAdBusinessId());
                            finishBundle.putString("type", multiItemBean.getItemBean().getAdBusinessType());
                            finishBundle.putString("from", "8");
                            startActivity(ActivityFinishActivity.class, finishBundle);
                            return;
                        }
                        if(!TextUtils.isEmpty(multiItemBean.getItemBean().getAdBusinessType())&&
                                "4".equals(multiItemBean.getItemBean().getAdBusinessType())){
                            bundle.putString("id", multiItemBean.getItemBean().getAdBusinessId());
                            bundle.putString("type", "8");
                            startActivity(SignActivity.class, bundle);
                            return;
                        }
                        // Any other activity opens as a web page carrying the token, uuid and
                        // activity id. backFinish is true only for business type "2".
                        bundle.putInt("type", MyWebViewActivity.WEB_ACTIVITY);
                        bundle.putString("title", "活动");
                        bundle.putBoolean("backFinish","2".equals(multiItemBean.getItemBean().getAdBusinessType()));
                        bundle.putString("url", "https://www.culture-club.example/dist/index.html#/activity?token=" + MyApplication.get(mContext).getToken() + "&uuid=" + MyApplication.get(mContext).getUuid() + "&activityId=" + multiItemBean.getItemBean().getAdBusinessId());
                        startActivity(MyWebViewActivity.class, bundle);
                    } else {
                        // All other ads open their own URL with an empty title.
                        bundle.putString("title", "");
                        bundle.putString("url", multiItemBean.getItemBean().getAdUrl());
                        bundle.putInt("type", MyWebViewActivity.WEB_ADS);
                        startActivity(MyWebViewActivity.class, bundle);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MultiItemBean multiItemBean, int position) {
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // When offline, a pull shows the cached first page. When online, a logged-in
                // user's first pull loads page 1, and each later pull asks for the next page with
                // a last argument of 2; for example, the second pull requests page 2. Logged-out
                // pulls always reload page 1.
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    page = 1;
                    loadFromCache();
                } else {
                    if (MyApplication.getMyApp().isLogin()) {
                        if (OneGetPageList) {
                            page++;
                            mPresenter.getPageList(page, 2, 2);
                        } else {
                            page = 1;
                            mPresenter.getPageList(page, 1, 1);
                            OneGetPageList = true;
                        }
                    } else {
                        page = 1;
                        mPresenter.getPageList(page, 1, 1);
                    }
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request. If the request fails, pageListFail lowers
                // it again, so a retry asks for the same page.
                page++;
                mPresenter.getPageList(page, 2, 1);
            }
        });
        // A login event restarts from page 1. OneGetPageList keeps its value, so a user who has
        // already pulled once gets the next page on the following pull.
        mDataRepository.getRxManager().on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page = 1;
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    loadFromCache();
                } else {
                    mPresenter.getPageList(page, 1, 1);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // When offline, only the cache is shown, and no banner request or refresh is started.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            loadFromCache();
            return;
        }
        mPresenter.getBannerList();
        // autoRefresh fires the onRefresh listener set above, so the first load goes through the
        // same branches as a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void pageListFail() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // the page asked for didn't come: the next pull or load-more asks for it again
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showArticleList(ArticleListBean articleListBean, int loadDirection) {
        // Both finish calls run because the same reply can answer either a pull or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        totalPage = articleListBean.getTotalPage();
        if (articleList == null) {
            articleList = new ArrayList<>();
        }

        // A page-1 reply replaces the list, puts the stored banner row back on top, and saves the
        // raw reply under "article". Later pages are never saved, so loadFromCache can restore at
        // most the first page.
        if (page == 1) {
            articleList.clear();
            if (bannerList != null && bannerList.size() > 0) {
                MultiItemBean multiItemBean = new MultiItemBean(1);
                multiItemBean.setBannerList(bannerList);
                articleList.add(multiItemBean);
            }
            SpUtil.putString(mContext, "article", JSON.toJSONString(articleListBean));
        }
        if (articleListBean.getResults() != null) {
            List<MultiItemBean> newItems = new ArrayList<>();
            for (ArticleItemBean articleItemBean : articleListBean.getResults()) {
                MultiItemBean multiItemBean;
                // An ad value of "1" makes an article row (type 2). Any other value makes an ad
                // row (type 3).
                if (articleItemBean.getAd().equals("1")) {
                    multiItemBean = new MultiItemBean(2);
                } else {
                    multiItemBean = new MultiItemBean(3);
                }
                multiItemBean.setItemBean(articleItemBean);
                // With direction 2 the rows are gathered first, then inserted as one block instead
                // of being appended one by one.
                if (loadDirection == 2) {
                    newItems.add(multiItemBean);
                } else
                    articleList.add(multiItemBean);
            }
            if (loadDirection == 2) {
                // after the banner, when the list starts with one
                articleList.addAll(!articleList.isEmpty() && articleList.get(0).getItemType() == 1 ? 1 : 0, newItems);
            }
        }
        mAdapter.setData(articleList);
        // Counts the returned rows whose isView is 2. For example, 3 such rows show a tip counting
        // 3 new articles for two seconds. Removing the pending hide before posting again restarts
        // the two seconds on every new reply.
        if (MyApplication.getMyApp().isLogin() && articleListBean.getResults() != null) {
            int updateSize = 0;
            for (ArticleItemBean itemBean : articleListBean.getResults()) {
                if (itemBean.getIsView() == 2)
                    updateSize++;
            }
            if (updateSize > 0) {
                tvRefresh.setText("已为您加载" + updateSize + "篇新文章");
                tvRefresh.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(hideRefreshTip);
                mHandler.postDelayed(hideRefreshTip, 2000);
            }
        }
    }

    /**
     * Hides the new-article tip. It is posted 2000 ms after each tip is shown.
     */
    Runnable hideRefreshTip = new Runnable() {
        @Override
        public void run() {
            tvRefresh.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(hideRefreshTip);
        }
    }

    @Override
    public void showBanners(List<BannerBean> bannerList) {
        // The banner list is saved as JSON under "articleBanner" for offline use, and kept in the
        // field so each page-1 rebuild can put it back on top.
        SpUtil.putString(mContext, "articleBanner", JSON.toJSONString(bannerList));
        this.bannerList = bannerList;
        if (articleList == null) {
            articleList = new ArrayList<>();
        }

        // The banner row is inserted at index 0 of whatever the list holds now.
        if (bannerList != null && bannerList.size() > 0) {
            MultiItemBean multiItemBean = new MultiItemBean(1);
            multiItemBean.setBannerList(bannerList);
            articleList.add(0, multiItemBean);
        }
        mAdapter.setData(articleList);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Returns without scrolling when the list view field is not set.
        if (articleRv != null) {
            articleRv.scrollToPosition(0);
        }
    }

    private void loadFromCache() {
        // No request is made here, so the refresh spinner is ended directly.
        refreshLayout.finishRefresh();
        String article = SpUtil.getString(mContext, "article");
        String articleBanner = SpUtil.getString(mContext, "articleBanner");
        if (articleList == null) {
            articleList = new ArrayList<>();
        }

        // Banners are restored first so the page-1 rebuild below can place them on top.
        if (!TextUtils.isEmpty(articleBanner)) {
            bannerList = JsonUtil.getListModel(articleBanner, BannerBean[].class);
        }

        if (!TextUtils.isEmpty(article)) {
            ArticleListBean articleListBean = JsonUtil.getModel(article, ArticleListBean.class);
            totalPage = articleListBean.getTotalPage();
            // Only page 1 clears the list; on other pages the cached rows are appended. If
            // "article" is empty the list is left as it was, but it is still handed to the
            // adapter.
            if (page == 1) {
                articleList.clear();
                if (bannerList != null && bannerList.size() > 0) {
                    MultiItemBean multiItemBean = new MultiItemBean(1);
                    multiItemBean.setBannerList(bannerList);
                    articleList.add(multiItemBean);
                }

            }
            if (articleListBean.getResults() != null) {
                for (ArticleItemBean articleItemBean : articleListBean.getResults()) {
                    MultiItemBean multiItemBean;
                    if (articleItemBean.getAd().equals("1")) {
                        multiItemBean = new MultiItemBean(2);
                    } else {
                        multiItemBean = new MultiItemBean(3);
                    }
                    multiItemBean.setItemBean(articleItemBean);
                    articleList.add(multiItemBean);
                }
            }
        }
        mAdapter.setData(articleList);
    }
}
