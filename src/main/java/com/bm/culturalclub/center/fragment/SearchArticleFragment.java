/*
 * Shows one tab of search results, choosing the row layout and binding from the search type: 1
 * articles, 2 videos, 3 columns, 4 users. The host SearchResultActivity supplies the query text.
 * Each search, pull-to-refresh or load-more goes through the presenter, which answers in
 * showSearchResult or pageListFail. page and totalPage are taken from each answer rather than
 * counted here. For videos the fragment also builds inline players, mutes them outside full
 * screen, sends like toggles to the presenter, and releases playback when the playing row scrolls
 * away, the fragment pauses or it is destroyed.
 */
package com.bm.culturalclub.center.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.center.activity.SearchResultActivity;
import com.bm.culturalclub.center.bean.SearchItemBean;
import com.bm.culturalclub.center.bean.SearchPageBean;
import com.bm.culturalclub.center.presenter.SearchResultContract;
import com.bm.culturalclub.center.presenter.SearchResultPresenter;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.common.widget.video.SampleCoverVideo;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.video.activity.VideoDetailActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果-文章
 */
public class SearchArticleFragment extends BaseFragment<SearchResultContract.ContractView, SearchResultContract.Presenter> implements SearchResultContract.ContractView {

    @BindView(R.id.rv_result)
    RecyclerView resultRv;
    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built once in initRecycleView from type; every result row of this fragment goes through it.
     */
    private CommonAdapter<SearchItemBean> mAdapter;
    /**
     * Results gathered across pages: created on the first answer, cleared on page 1 and handed to
     * the adapter after each answer.
     */
    private List<SearchItemBean> resultList;

    /**
     * Row height for the video players, set only when type is 2.
     */
    private int videoHeight = 0;
    /**
     * Last page number the server reported; load-more asks for page + 1.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Row and item of the latest like tap, kept until showVideoFavorStatus runs; a second tap
     * before the reply replaces both.
     */
    private ViewHolder mHolder;
    private SearchItemBean mItemBean;
    /**
     * Read in initRecycleView, so setSearchType must run before initViews for the layout to follow
     * it.
     */
    private int type = 1;  //1文章 2视频 3专栏 4用户
    private LinearLayoutManager linearLayoutManager;
    private boolean mFull = false;

    @Override
    protected SearchResultContract.Presenter getPresenter() {
        return new SearchResultPresenter(mDataRepository);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Runs first because mAdapter stays null until it does and setAdapter below needs it; the
        // video scroll listener it may add reads linearLayoutManager only on scroll, after it has
        // been set.
        initRecycleView();
        linearLayoutManager = new LinearLayoutManager(mContext);
        resultRv.setLayoutManager(linearLayoutManager);
        resultRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<SearchItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, SearchItemBean bean, int position) {
                // The detail screen is picked from the item's own busynessType, not this tab's
                // type; each screen gets the item id, videos also the title and URL, and any value
                // other than "1" to "4" does nothing.
                if (bean.getBusynessType().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getBusynessId());
                    startActivity(ArticleDetailActivity.class, bundle);
                } else if (bean.getBusynessType().equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getBusynessId());
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("video", bean.getUrl());
                    startActivity(VideoDetailActivity.class, bundle);
                } else if (bean.getBusynessType().equals("3")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getBusynessId());
                    startActivity(ColumnDetailActivity.class, bundle);
                } else if (bean.getBusynessType().equals("4")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getBusynessId());
                    startActivity(HomePageActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, SearchItemBean o, int position) {
                return false;
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page holds the last page received, so at page 2 of totalPage 3 this asks for
                // page 3; at 3 of 3 the else branch runs.
                if (page < totalPage) {
                    mPresenter.search(((SearchResultActivity) mActivity).getSearchText(), type, page + 1, false);
                } else {
                    // No further page: ends the load after 10 ms as successful and marks that no
                    // more data remains.
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.search(((SearchResultActivity) mActivity).getSearchText(), type, page, false);
                // Players are released before the list is replaced, so none keeps playing over
                // rows that are about to be rebound.
                if (type == 2) {
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
    }


    /**
     * Only has effect before the view is created; a later call changes the type sent with searches
     * but not the adapter already built.
     */
    public void setSearchType(int type) {
        this.type = type;
    }

    public void search() {
        page = 1;
        // Starts from page 1 and passes true as the last argument, where pull-to-refresh passes
        // false.
        mPresenter.search(((SearchResultActivity) mActivity).getSearchText(), type, page, true);
        if (type == 2) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the tab becomes visible the search runs again from page 1 with the host's
        // current query text.
        if (isVisible) {
            search();
        } else {
            // Hiding the tab only pauses video; becoming visible again runs search, which releases
            // all players.
            if (type == 2) {
                GSYVideoManager.onPause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the video type owns players, so the other types leave the global video manager
        // alone.
        if (type == 2) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all players so playback does not outlive the fragment.
        if (type == 2) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //如果旋转了就全屏
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    private void initRecycleView() {
        if (type == 1) {
            mAdapter = new CommonAdapter<SearchItemBean>(mContext, R.layout.item_article_list) {
                @Override
                protected void convert(ViewHolder viewHolder, SearchItemBean item, int position) {
                    viewHolder.setText(R.id.tv_article_name, item.getTitle());
                    viewHolder.setImageUrl(R.id.iv_article_pic, item.getImg(), R.drawable.icon_default, 2);
                    viewHolder.setText(R.id.tv_article_desc, item.getSummary());
                    viewHolder.setText(R.id.tv_read_no, item.getReadNum());
                    viewHolder.setText(R.id.tv_article_author, item.getAuthorName());
                    viewHolder.setImageUrl(R.id.iv_head, item.getAuthorThumb(), R.drawable.icon_avatar_default);
                    // Rows are reused, so both branches are needed; INVISIBLE hides the tag but
                    // keeps its space in the row.
                    if (!TextUtils.isEmpty(item.getNewsColumn())) {
                        viewHolder.setVisible(R.id.tv_article_tag, true);
                        viewHolder.setText(R.id.tv_article_tag, item.getNewsColumn());
                    } else {
                        viewHolder.getView(R.id.tv_article_tag).setVisibility(View.INVISIBLE);
                    }
                }
            };
        } else if (type == 2) {
            // 16:9 height from the screen width, e.g. 1080 px wide gives 1080 * 9 / 16.0 = 607.5,
            // cast down to 607.
            videoHeight = (int) (ScreenUtils.getScreenWidth(mContext)* 9 / 16.0f);
            mAdapter = new CommonAdapter<SearchItemBean>(mContext, R.layout.item_video_list) {
                @Override
                protected void convert(final ViewHolder holder, final SearchItemBean item, final int position) {
                    holder.getView(R.id.rl_video).getLayoutParams().height = videoHeight;
                    final GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                    holder.setText(R.id.tv_title,item.getTitle());
                    // readNum must be an integer string for parseInt before StringUtils formats
                    // it.
                    holder.setText(R.id.tv_read_no,"阅读  "+StringUtils.formatReadNumber(Integer.parseInt(item.getReadNum())));
                    holder.setText(R.id.tv_zan_count,"点赞  "+item.getLikeCount());
                    holder.setText(R.id.tv_time, item.getCreateTime());
                    // Any non-empty isLike other than "0" counts as liked; null or empty counts as
                    // not liked.
                    if (!TextUtils.isEmpty(item.getIsLike()) && !item.getIsLike().equals("0")) {//已点赞
                        holder.setImageResource(R.id.iv_item_zan, R.drawable.icon_zan_sel);
                    } else {
                        holder.setImageResource(R.id.iv_item_zan, R.drawable.icon_zan);
                    }
                    holder.setOnClickListener(R.id.iv_item_zan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-out users are sent to the login screen and the tap goes no
                            // further.
                            if(!MyApplication.getMyApp().isLogin()){
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                return;
                            }
                            // Row and item are stored so showVideoFavorStatus can update them on
                            // reply; the current isLike is sent as text, so a null value goes as
                            // "null".
                            mHolder = holder;
                            mItemBean = item;
                            mPresenter.favorVideo(item.getBusynessId(), "" + item.getIsLike());
                        }
                    });
                    final SampleCoverVideo gsyVideoPlayer = holder.getView(R.id.video_item_player);
                    //增加封面
                    gsyVideoPlayer.loadCoverImage(item.getImg(), R.drawable.icon_default_long);
                    // The play tag and the row position set here are what the scroll listener in
                    // initVideoPlayer compares to find the playing row.
                    gsyVideoOption.setIsTouchWiget(false)
                            .setUrl(item.getUrl())
                            .setSetUpLazy(true)
                            .setVideoTitle(item.getTitle())
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(true)
                            .setLockLand(true)
                            .setPlayTag("SearchArticleFragment")
                            .setShowFullAnimation(false)
                            .setNeedLockFull(true)
                            .setPlayPosition(position)
                            .setVideoAllCallBack(new GSYSampleCallBack() {
                                @Override
                                public void onPrepared(String url, Object... objects) {
                                    super.onPrepared(url, objects);
                                    // Inline playback starts muted; only full screen has sound.
                                    if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                        //静音
                                        GSYVideoManager.instance().setNeedMute(true);
                                    }

                                }

                                @Override
                                public void onQuitFullscreen(String url, Object... objects) {
                                    super.onQuitFullscreen(url, objects);
                                    //退出全屏后静音
                                    GSYVideoManager.instance().setNeedMute(true);
                                }

                                @Override
                                public void onEnterFullscreen(String url, Object... objects) {
                                    super.onEnterFullscreen(url, objects);
                                    // Entering full screen turns sound on and shows objects[0],
                                    // cast to String, as the full-screen title.
                                    GSYVideoManager.instance().setNeedMute(false);
                                    gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);

                                }
                            }).build(gsyVideoPlayer);
                    // The inline player hides its own title and back button.
                    gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                    gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                    gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The full-screen button opens full screen through this row's player.
                            gsyVideoPlayer.startWindowFullscreen(mContext, true, true);
                        }
                    });
                }
            };
            // Video rows are separated by a 10 dp divider.
            resultRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.textColorF8)));
            // Only the video list needs the scroll listener that stops off-screen playback.
            initVideoPlayer();
        }else if(type == 3){
            mAdapter = new CommonAdapter<SearchItemBean>(mContext, R.layout.item_column_list) {
                @Override
                protected void convert(ViewHolder viewHolder, SearchItemBean item, int position) {
                    viewHolder.setText(R.id.tv_name, item.getTitle());
                    viewHolder.setText(R.id.tv_desc, item.getSummary());
                    viewHolder.setText(R.id.tv_time, item.getLastUpdateTime());
                    viewHolder.setText(R.id.tv_read_no, "订阅 " + item.getSubNum());
                    viewHolder.setText(R.id.tv_article_no, "文章 " + item.getNewsNum());
                    viewHolder.setImageUrl(R.id.iv_column_pic, item.getImg(), R.drawable.icon_default, 2);
                    // Same rule as isLike: only a non-empty value other than "0" shows the sound
                    // icon.
                    if (!TextUtils.isEmpty(item.getHasAudio()) && !item.getHasAudio().equals("0")) {
                        viewHolder.setVisible(R.id.iv_sound, true);
                    } else {
                        viewHolder.setVisible(R.id.iv_sound, false);
                    }
                }
            };
        }else if(type == 4){
            mAdapter = new CommonAdapter<SearchItemBean>(mContext, R.layout.item_search_user) {
                @Override
                protected void convert(ViewHolder viewHolder, SearchItemBean item, int position) {
                    // User rows take the name from title and the avatar from img.
                    viewHolder.setText(R.id.tv_name, item.getTitle());
                    viewHolder.setImageUrl(R.id.iv_head, item.getImg(), R.drawable.icon_avatar_default);
                }
            };
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_search_result;
    }

    /**
     * Nothing loads here; results come from search, which runs when the tab becomes visible.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void showSearchResult(SearchPageBean pageBean) {
        // Both the refresh and the load-more spinner are stopped, whichever action started the
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page numbers come from the reply, so a load-more reply for page 2 sets page to 2 and the
        // next load-more asks for 3.
        page = pageBean.getPageNo();
        totalPage = pageBean.getTotalPage();
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        // Page 1 replaces the list and shows the total record count; later pages append, so two
        // pages of 10 rows leave 20 rows.
        if (page == 1) {
            resultList.clear();
            countTv.setText("" + pageBean.getTotalRecord());
        }
        // A reply with null results keeps the current rows and only updates the page numbers.
        if (pageBean.getResults() != null) {
            resultList.addAll(pageBean.getResults());
        }
        mAdapter.setNewDatas(resultList);
    }

    @Override
    public void pageListFail() {
        // page is left unchanged on failure, so the next load-more asks for the same page again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showVideoFavorStatus(int status) {
        // Does nothing unless a like tap stored an item first.
        if (mItemBean != null) {
            mItemBean.setIsLike("" + status);
            int count = Integer.parseInt(mItemBean.getLikeCount());
            // The stored row is drawn on only while it still shows this item; a reused row draws
            // the item from its bean when bound again.
            boolean shown = mHolder.getAdapterPosition() >= 0
                    && mAdapter.getDatas().get(mHolder.getAdapterPosition()) == mItemBean;
            // A status other than "0" means liked and raises the count by one, "5" becoming "6";
            // "0" lowers it, "5" becoming "4". likeCount must be an integer string.
            if (!mItemBean.getIsLike().equals("0")) {
                mItemBean.setLikeCount("" + (count + 1));
                if (shown) ((ImageView) mHolder.getView(R.id.iv_item_zan)).setImageResource(R.drawable.icon_zan_sel);
            } else {
                mItemBean.setLikeCount("" + (count - 1));
                if (shown) ((ImageView) mHolder.getView(R.id.iv_item_zan)).setImageResource(R.drawable.icon_zan);
            }
            if (shown) mHolder.setText(R.id.tv_zan_count,"点赞  "+ mItemBean.getLikeCount());
        }
    }

    private void initVideoPlayer() {
        resultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible positions are read again on every scroll event.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only players carrying this fragment's play tag, set in the video binding,
                    // are handled.
                    if (GSYVideoManager.instance().getPlayTag().equals("SearchArticleFragment")) {
                        // Playback is released once its row leaves the visible range, unless full
                        // screen is on; notifyDataSetChanged rebinds the rows so the released
                        // player's row is reset.
                        if ((position < firstVisibleItem || position > lastVisibleItem) && !GSYVideoManager.isFullState(mActivity)) {
                            GSYVideoManager.releaseAllVideos();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
}
