/*
 * Shows a paged, pull-to-refresh list of videos and ad entries, filled by the presenter when
 * online and from a JSON copy of the first page in shared preferences when offline. The first
 * load, a pull-to-refresh and the "login_ok" event all set page back to 1 and then either call
 * getPageList or loadFromCache. The presenter answers through showVideoList or pageListFail, which
 * stop the spinners, store page and totalPage, and rebuild dataList for the adapter. A tapped row
 * opens a detail screen, an activity screen or a web page, chosen by item type and ad fields.
 * GSYVideoManager playback is paused when the fragment is hidden or paused, and released on
 * refresh, on destroy, or when the playing row scrolls off screen.
 */
package com.bm.culturalclub.video.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.common.widget.video.ScrollCalculatorHelper;
import com.bm.culturalclub.video.activity.VideoDetailActivity;
import com.bm.culturalclub.video.adapter.VideoAdapter;
import com.bm.culturalclub.video.bean.VideoAdapterBean;
import com.bm.culturalclub.video.bean.VideoItemBean;
import com.bm.culturalclub.video.bean.VideoListBean;
import com.bm.culturalclub.video.presenter.VideoListContract;
import com.bm.culturalclub.video.presenter.VideoListPresenter;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.NetworkUtil;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 依赖gsyVideoPlayer
 */
public class VideoFragment extends BaseFragment<VideoListContract.View, VideoListContract.Presenter> implements VideoListContract.View {

    @BindView(R.id.rv_video)
    RecyclerView videoRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VideoAdapter mAdapter;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Set by onConfigurationChanged: true while the orientation is landscape.
     */
    private boolean mFull = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows shared by showVideoList and loadFromCache. Created on the first result, cleared when
     * page is 1, otherwise appended to, then passed whole to the adapter.
     */
    private List<VideoAdapterBean> dataList;
    /**
     * Page number from the last reply, or 1 after a reset. Load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Total pages from the last reply. Starting at 1 means load-more reports no more data until a
     * reply says otherwise.
     */
    private int totalPage = 1;

    public static Fragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected VideoListContract.Presenter getPresenter() {
        return new VideoListPresenter(mContext, mDataRepository);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_video;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

        mAdapter = new VideoAdapter(mContext, mPresenter);
        linearLayoutManager = new LinearLayoutManager(mContext);
        videoRv.setLayoutManager(linearLayoutManager);
        // Separates rows with a 10dp divider drawn in textColorF8.
        videoRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.textColorF8)));
        videoRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<VideoAdapterBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, VideoAdapterBean data, int position) {
                // With no network, a tap only shows a toast and opens nothing.
                if (!AppUtils.isNetworkConnected(mContext)) {
                    ToastUtils.showMsg("暂无网络");
                    return;
                }

                // Type 1 rows are built from items whose getAd() is 1, and type 2 from any other
                // value. See showVideoList and loadFromCache.
                if (1 == data.getItemType()) {
                    // A video row opens the detail screen with its id, title and playback url.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getVideoItemBean().getVideoId());
                    bundle.putString("title", data.getVideoItemBean().getTitle());
                    bundle.putString("video", data.getVideoItemBean().getUrl());
                    startActivity(VideoDetailActivity.class, bundle);

                } else if (2 == data.getItemType()) {
                    Bundle bundle = new Bundle();
                    // Ad type "1" is an activity ad, handled in three branches; every other ad
                    // type opens its own ad url.
                    if (data.getVideoItemBean().getAdType().equals("1")) {
                        // Business status "3" is checked first. So a status-3 ad with business
                        // type "4" still opens ActivityFinishActivity, not SignActivity.
                        if (!(TextUtils.isEmpty(data.getVideoItemBean().getAdBusinessStatus())) && "3".equals(data.getVideoItemBean().getAdBusinessStatus())) {
                            Bundle finishBundle = new Bundle();
                            finishBundle.putString("id", data.getVideoItemBean().getAdBusinessId());
                            finishBundle.putString("type", data.getVideoItemBean().getAdBusinessType());
                            finishBundle.putString("from", "12");
                            startActivity(ActivityFinishActivity.class, finishBundle);
                        } else if (!(TextUtils.isEmpty(data.getVideoItemBean().getAdBusinessType())) && "4".equals(data.getVideoItemBean().getAdBusinessType())) {
                            // 4.签到活动
                            bundle.putString("id", data.getVideoItemBean().getAdBusinessId());
                            bundle.putString("type", "12");
                            startActivity(SignActivity.class, bundle);
                        } else {
                            // 活动跳转链接
                            bundle.putInt("type", MyWebViewActivity.WEB_ACTIVITY);
                            bundle.putString("title", "活动");
                            // The web page gets backFinish true only when the business type is
                            // "2".
                            bundle.putBoolean("backFinish", "2".equals(data.getVideoItemBean().getAdBusinessType()));
                            // The activity page gets the current token, uuid and activity id as
                            // query parameters.
                            bundle.putString("url", "https://www.culture-portal.example/dist/index.html#/activity?token="
                                    + MyApplication.get(mContext).getToken() + "&uuid=" + MyApplication.get(mContext).getUuid() + "&activityId=" + data.getVideoItemBean().getAdBusinessId());
                            startActivity(MyWebViewActivity.class, bundle);
                        }

                    } else {

                        // Other ads open their ad url with an empty title in WEB_ADS mode.
                        bundle.putString("title", "");
                        bundle.putString("url", data.getVideoItemBean().getAdUrl());
                        bundle.putInt("type", MyWebViewActivity.WEB_ADS);
                        startActivity(MyWebViewActivity.class, bundle);

                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, VideoAdapterBean data, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        initVideoPlayer();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page only advances when the reply reaches showVideoList, so a second load-more
                // before then asks for the same page again.
                if (page < totalPage) {
                    //加载下一页
                    mPresenter.getPageList(page + 1);
                } else {
                    // Ends the load-more footer after 10 ms, marked as successful and with no more
                    // data.
                    refreshlayout.finishLoadMore(10, true, true);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新列表
                GSYVideoManager.releaseAllVideos();
                // Page 1 makes the next showVideoList or loadFromCache replace the list instead of
                // appending to it.
                page = 1;
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    // Offline, the cached first page is shown. loadFromCache also stops the
                    // refresh spinner, since no request will.
                    loadFromCache();
                } else {
                    mPresenter.getPageList(page);
                }
            }
        });

        // A "login_ok" event from the repository's RxManager repeats the same reload steps as
        // onRefresh.
        mDataRepository.getRxManager().on("login_ok", new Action1<Object>() {
            @Override
            public void call(Object o) {
                //登录成功
                //刷新列表
                GSYVideoManager.releaseAllVideos();
                page = 1;
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    loadFromCache();
                } else {
                    mPresenter.getPageList(page);
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // The first load reads the cache when offline. Otherwise autoRefresh starts the spinner
        // and fires onRefresh, which requests page 1.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            //读缓存
            loadFromCache();
        } else {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Rebuilds the list from the first-page JSON that showVideoList saved under "video". With
     * nothing saved, the list stays as it was.
     */
    private void loadFromCache() {
        // Stops the refresh spinner first, because no network reply will arrive to stop it.
        refreshLayout.finishRefresh();
        String result = SpUtil.getString(mContext, "video");
        if (result != null && result != "" && result.length() != 0) {
            VideoListBean videoList = JsonUtil.getModel(result, VideoListBean.class);
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // onRefresh and login_ok set page to 1 before calling here, so from those paths the
            // cached rows replace the list.
            if (page == 1) {
                dataList.clear();
            }
            if (videoList.getResults() != null) {
                for (VideoItemBean videoItemBean : videoList.getResults()) {
                    VideoAdapterBean bean;
                    // The same row-type mapping as in showVideoList.
                    if (videoItemBean.getAd() == 1) {
                        bean = new VideoAdapterBean(1);
                    } else {
                        bean = new VideoAdapterBean(2);
                    }
                    bean.setVideoItemBean(videoItemBean);
                    dataList.add(bean);
                }
            }
            // The adapter is always given the same dataList instance.
            mAdapter.setData(dataList);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playing video is paused whenever the fragment pauses.
        GSYVideoManager.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees all players when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Returns true only when GSYVideoManager has just left a full-screen player, so the caller can
     * treat the back press as handled.
     */
    public boolean onBackPressed() {

        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    // ----------- 视频播放 -----------
    private void initVideoPlayer() {
        // Watches scrolling so that a video playing in this list is released once its row leaves
        // the screen.
        videoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;//屏幕显示的第一个和最后一个的position

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter positions of the first and last rows now visible.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //大于0说明有播放
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("VideoAdapter")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        // Full-screen playback is kept even though its row is off screen.
                        if (GSYVideoManager.isFullState(mActivity)) {
                            return;
                        }

                        GSYVideoManager.releaseAllVideos();
                        // Rebinds every row after the release so the list redraws.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    // ----------- 接口返回 -----------
    @Override
    public void pageListFail() {
        // A failed request only stops both spinners. The list, page and totalPage stay as they
        // were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        //获取列表失败
    }

    @Override
    public void showVideoList(VideoListBean videoList) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Both values come from the reply, so the next load-more asks for the page after this one.
        page = videoList.getPageNo();
        totalPage = videoList.getTotalPage();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Page 1 replaces the list. It is also the only page saved to the "video" cache that
        // loadFromCache reads.
        if (page == 1) {
            dataList.clear();

            SpUtil.putString(mContext, "video", JSON.toJSONString(videoList));
        }
        if (videoList.getResults() != null) {
            for (VideoItemBean videoItemBean : videoList.getResults()) {
                VideoAdapterBean bean;
                if (videoItemBean.getAd() == 1) {
                    bean = new VideoAdapterBean(1);
                } else {
                    bean = new VideoAdapterBean(2);
                }
                bean.setVideoItemBean(videoItemBean);
                dataList.add(bean);
            }
        }
        mAdapter.setData(dataList);
    }

    @Override
    public void showVideoFavorStatus(int status) {
        // The adapter is null until initViews has run.
        if (mAdapter != null) {
            mAdapter.favor(status);
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // videoRv is null until the views are bound; the jump to position 0 is not animated.
        if (videoRv != null) {
            videoRv.scrollToPosition(0);
        }
    }
}
