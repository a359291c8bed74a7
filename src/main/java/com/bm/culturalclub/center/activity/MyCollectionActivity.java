/*
 * Shows the user's collected items as a paged list with pull-to-refresh, load-more, a search box
 * and a swipe menu that removes an item. Each load or delete goes through the presenter, using the
 * plain method when MyApplication reports a login and the Local method otherwise. Replies come
 * back through showCollectionList, pageListFail or deleteSuccess. The reply sets page and
 * totalPage, and the swipe menu reads dataList by adapter position. Tapping a row opens an
 * article, video or activity screen, and a scroll listener releases a playing video once its row
 * leaves the screen.
 */
package com.bm.culturalclub.center.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.center.adapter.MyCollectionAdapter;
import com.bm.culturalclub.center.bean.CollectionBean;
import com.bm.culturalclub.center.bean.CollectionPageBean;
import com.bm.culturalclub.center.presenter.MyCollectionContract;
import com.bm.culturalclub.center.presenter.MyCollectionPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.video.activity.VideoDetailActivity;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view contract, so the presenter reports results by calling
 * showCollectionList, pageListFail and deleteSuccess on this activity.
 */
public class MyCollectionActivity extends BaseActivity<MyCollectionContract.ContractView, MyCollectionContract.Presenter> implements MyCollectionContract.ContractView {

    @BindView(R.id.rv_collection)
    SwipeMenuRecyclerView swipeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText searchEt;
    private MyCollectionAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page number from the last reply, not from the last request; load-more asks for page + 1, and
     * the first load asks for page 1.
     */
    private int page = 1;
    /**
     * Total page count from the last reply; load-more fetches only while page is below it.
     */
    private int totalPage = 1;
    /**
     * True after a configuration change to landscape orientation, false after any other
     * orientation.
     */
    private boolean mFull = false;
    /**
     * Rows shown in the list; null until the first reply arrives, replaced by a page-1 reply and
     * extended by later pages.
     */
    private List<CollectionBean> dataList;


    @Override
    protected int getContentViewID() {
        return R.layout.ac_my_collection;
    }


    @Override
    protected MyCollectionContract.Presenter getPresenter() {
        return new MyCollectionPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("我的收藏");
        mAdapter = new MyCollectionAdapter(this);
        linearLayoutManager = new LinearLayoutManager(mContext);
        swipeRecyclerView.setLayoutManager(linearLayoutManager);
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        swipeRecyclerView.setAdapter(mAdapter);
        // Adds the scroll listener that releases a video once its row scrolls off screen.
        initVideoPlayer();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CollectionBean>() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CollectionBean collection, int position) {
                // Every destination gets the item's business id under "id".
                Bundle bundle = new Bundle();
                bundle.putString("id", collection.getBussinessId());
                // Type "1" opens the article screen and type "2" opens the video screen, which
                // also gets the title; any other type is handled as an activity.
                if ("1".equals(collection.getType())) {
                    startActivity(ArticleDetailActivity.class, bundle);
                } else if ("2".equals(collection.getType())) {
                    bundle.putString("title", collection.getTitle());
                    startActivity(VideoDetailActivity.class, bundle);
                } else {//活动
                    // An activity item with no status opens nothing.
                    if (TextUtils.isEmpty(collection.getActivityStatus()))
                        return;
                    // Status "2" opens the sign screen only when the activity type is "4"; any
                    // other type opens nothing.
                    if (collection.getActivityStatus().equals("2")) {
                        if (collection.getActivityType().equals("4")) {
                            bundle.putString("type", "7");
                            startActivity(SignActivity.class, bundle);
                        }
                    } else if (collection.getActivityStatus().equals("3")) {
                        // Status "3" passes the activity type and from "7" to the finish screen;
                        // statuses other than "2" and "3" open nothing.
                        bundle.putString("type", collection.getActivityType() + "");
                        bundle.putString("from", "7");
                        startActivity(ActivityFinishActivity.class, bundle);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CollectionBean collection, int position) {
                return false;
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with page 2 of totalPage 3, this asks for page 3 using the current
                // search text. With page 3 of 3, the else branch ends the gesture instead.
                if (page < totalPage) {
                    if(MyApplication.getMyApp().isLogin()) {
                        mPresenter.getPageCollection(page + 1, searchEt.getText().toString(),false);
                    } else {
                    mPresenter.getPageCollectionLocal(page + 1, searchEt.getText().toString());
                }
                } else {
                    // Ends load-more after a 10 ms delay and marks it successful with no more
                    // data.
                    refreshlayout.finishLoadMore(10, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Stops any playing video before its row is replaced by the refreshed list.
                GSYVideoManager.releaseAllVideos();
                // Page 1 is asked for; page itself changes only with the reply, so a failed
                // refresh keeps load-more after the rows shown.
                if(MyApplication.getMyApp().isLogin()) {
                    mPresenter.getPageCollection(1, searchEt.getText().toString(),false);
                } else {
                    mPresenter.getPageCollectionLocal(1, searchEt.getText().toString());
                }
            }
        });
        // Initial load of page 1 with the field's current text. The third argument is true here,
        // after a search and after a delete, and false for pull gestures.
        if(MyApplication.getMyApp().isLogin()) {
            mPresenter.getPageCollection(page, searchEt.getText().toString(), true);
        } else {
            mPresenter.getPageCollectionLocal(page, searchEt.getText().toString());
        }
    }

    /**
     * Search asks for page 1 with the field's text as typed, including empty text.
     */
    @OnClick(R.id.tv_search)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                if(MyApplication.getMyApp().isLogin()) {
                    mPresenter.getPageCollection(1, searchEt.getText().toString(),true);
                } else {
                    mPresenter.getPageCollectionLocal(1, searchEt.getText().toString());
                }
                // Hides the keyboard after the request has been sent.
                AppUtils.hideSoftInput(searchEt);
                break;
        }
    }

    @Override
    public void pageListFail() {
        // Stops both indicators and leaves page, totalPage and dataList unchanged, so the next
        // load-more asks for the same page again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showCollectionList(CollectionPageBean bean) {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Page numbers come from the reply, so a refresh moves page back to 1 only when its reply
        // arrives.
        page = bean.getPageNo();
        totalPage = bean.getTotalPage();
        if (dataList == null)
            dataList = new ArrayList<>();
        // Example: a page-1 reply with 10 rows leaves 10 rows. A following page-2 reply with 10
        // more leaves 20.
        if (page == 1) {
            dataList.clear();
        }
        // A reply with null results still updates page and totalPage but adds no rows.
        if (bean.getResults() != null) {
            dataList.addAll(bean.getResults());
        }
        mAdapter.setData(dataList);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // The menu item is 56 dp wide, converted to pixels, and as tall as the row.
            int width = DensityUtils.dp2px(56);
            SwipeMenuItem rightItem = new SwipeMenuItem(MyCollectionActivity.this)
                    .setBackgroundColorResource(R.color.topOrange)
                    .setText("取消\n收藏")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Each row gets the same single right-side item, whatever its position.
            swipeRightMenu.addMenuItem(rightItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The adapter position is used as an index into dataList, so the adapter's rows must
            // stay in dataList order.
            int dataPos = menuBridge.getAdapterPosition();
            // Closes the menu before the request, so the swiped row is not left open.
            menuBridge.closeMenu();
            if(MyApplication.getMyApp().isLogin()) {
                // Logged in, the delete sends only the collection id; otherwise the Local call
                // takes the whole bean.
                mPresenter.cancelCollect(dataList.get(dataPos).getCollectionId());
            } else {
                mPresenter.cancelCollectLocal(dataList.get(dataPos));
            }
        }
    };

    @Override
    public void deleteSuccess() {
        ToastUtils.showMsg("已取消收藏");
        if(MyApplication.getMyApp().isLogin()) {
            // Reloads page 1 with the current search text, and the page-1 reply replaces dataList,
            // so the removed row disappears.
            mPresenter.getPageCollection(1, searchEt.getText().toString(),true);
        } else {
            mPresenter.getPageCollectionLocal(1, searchEt.getText().toString());
        }
    }

    /**
     * ===============================================视频播放===========================================================================================
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video player while the activity is not in the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all players so no video keeps running after the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        // When a video is full-screen, back only leaves full screen and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Only landscape sets mFull; portrait or an undefined orientation clears it.
            mFull = false;
        } else {
            mFull = true;
        }
    }


    /**
     * 初始化视频列表滑动的播放逻辑
     */
    private void initVideoPlayer() {
        swipeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter positions of the first and last rows at least partly on screen after
                // this scroll.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //大于0说明有播放,//对应的播放列表TAG
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only a video started from this adapter's list, matched by its tag, is
                    // considered.
                    if (GSYVideoManager.instance().getPlayTag().equals(MyCollectionAdapter.TAG)) {
                        // Example: playing row 2 while rows 5 to 9 are visible counts as off
                        // screen.
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            // A full-screen video keeps playing even when its row has scrolled
                            // away.
                            if (!GSYVideoManager.isFullState(MyCollectionActivity.this)) {
                                //释放掉视频
                                GSYVideoManager.releaseAllVideos();
                                // Rebinds every row so the released player's row goes back to its
                                // idle state.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

        });
    }
}
