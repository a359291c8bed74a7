/*
 * Shows one video with its details and comments, and handles liking, commenting, collecting,
 * reporting and sharing it. The intent's "id", "title" and "video" extras set up the player in
 * initVideo. Three presenter requests then fill the screen through the show* callbacks: the
 * detail, the comment list of type "2" (topAdapter) and the one of type "1" (commentAdapter).
 * detailBean stays null until showVideoDetail runs, so most actions do nothing before then.
 * isTopClick picks which adapter to refresh after a comment like, and isPlay and isPause control
 * rotation handling and release.
 */
package com.bm.culturalclub.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.ArticleReportActivity;
import com.bm.culturalclub.article.activity.DislikeReasonActivity;
import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.article.bean.ReplyCommentItemBean;
import com.bm.culturalclub.center.activity.MoreCommentActivity;
import com.bm.culturalclub.center.activity.ReplyCommentActivity;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.widget.video.LandLayoutVideo;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.video.bean.VideoDetailBean;
import com.bm.culturalclub.video.fragment.VideoMoreDialog;
import com.bm.culturalclub.video.presenter.VideoDetailContract;
import com.bm.culturalclub.video.presenter.VideoDetailPresenter;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.List;

import rx.functions.Action1;

/**
 * 视频
 */
public class VideoDetailActivity extends BaseActivity<VideoDetailContract.ContractView, VideoDetailContract.Presenter>
        implements VideoDetailContract.ContractView, BaseDialogFragment.DialogFragmentInterface {

    @BindView(R.id.video_item_player)
    LandLayoutVideo detailPlayer;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_read_no)
    TextView readTv;
    @BindView(R.id.tv_zan_count)
    TextView zanTv;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.ll_top_10)
    LinearLayout topLl;
    @BindView(R.id.rv_top_10)
    RecyclerView topRv;
    @BindView(R.id.ll_all_comment)
    LinearLayout allCommentLl;
    @BindView(R.id.rv_all_comment)
    RecyclerView commentRv;
    @BindView(R.id.ll_comment)
    LinearLayout replyLl;
    @BindView(R.id.et_input)
    EditText inputEt;
    @BindView(R.id.tv_comment_count)
    TextView commentCountTv;
    @BindView(R.id.rl_video)
    RelativeLayout videoRl;
    @BindView(R.id.iv_zan)
    ImageView zanIv;

    /**
     * Read from the intent's "id" extra; it is the key for every presenter call and every screen
     * opened from here.
     */
    private String videoId;
    /**
     * May be empty when the intent has no "video" extra; showVideoDetail then gives the player the
     * address from the detail.
     */
    private String videoUrl;

    /**
     * Set true in onPause and false in onResume; together with isPlay it decides whether
     * onConfigurationChanged reaches the player.
     */
    private boolean isPause;
    /**
     * Becomes true only in onPrepared, so onDestroy releases the player and rotation is handled
     * only after playback has been prepared.
     */
    private boolean isPlay;

    /**
     * Created disabled in initVideo and enabled in onPrepared; the lock listener turns it off and
     * on again while in fullscreen.
     */
    private OrientationUtils orientationUtils;
    private String title;
    /**
     * Height for a 16:9 area across the full screen width, computed once in initViewsAndEvents.
     */
    private int videoHeight = 0;
    /**
     * Thumbnail view handed to the player in initVideo; showVideoDetail later loads the detail's
     * cover image into it.
     */
    ImageView imageView;
    /**
     * Bound to the list requested with type "2"; its like button sets isTopClick to true.
     */
    private CommonAdapter<CommentItemBean> topAdapter;
    /**
     * Bound to the list requested with type "1"; its like button sets isTopClick to false.
     */
    private CommonAdapter<CommentItemBean> commentAdapter;
    private ImageLoaderUtil imageLoaderUtil;
    /**
     * The last detail passed to showVideoDetail; collect, report and like results write their new
     * state back into it.
     */
    private VideoDetailBean detailBean;

    /**
     * Passes this activity as the contract view, so presenter results come back through the show*
     * methods below.
     */
    @Override
    protected VideoDetailContract.Presenter getPresenter() {
        return new VideoDetailPresenter(this, mDataRepository);
    }

    /**
     * Order matters here: the player and both adapters are set up before the three presenter
     * requests at the end, so the show* callbacks always find their views and adapters ready.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Example: a 1080 px wide screen gives 1080 * 9 / 16f = 607.5, cast to 607 px for the
        // video container.
        videoHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 9 / 16f);
        videoRl.getLayoutParams().height = videoHeight;
        imageLoaderUtil = new ImageLoaderUtil();
        setTitleName("视频详情");
        videoId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        videoUrl = getIntent().getStringExtra("video");

        initVideo();

        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down with a real KeyEvent counts; IME action buttons pass a
                // null event and return false here, as do all other keys.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //处理事件
                    if (!MyApplication.getMyApp().isLogin()) {
                        startLogin();
                        AppUtils.hideSoftInput(inputEt);
                    } else {
                        // Comments are blocked only when canMassage is exactly "2"; null, empty or
                        // any other value, or a detail not loaded yet, lets the comment through.
                        if (detailBean != null && !TextUtils.isEmpty(detailBean.getCanMassage())) {
                            if (detailBean.getCanMassage().equals("2")) {
                                ToastUtils.showMsg("该视频禁止评论");
                                return true;
                            }
                        }
                        // Blank input is consumed without a request. Otherwise the field is
                        // cleared right away, before the result is known; showCommentStatus
                        // reloads both lists on success.
                        if (!StringUtils.isEmpty(inputEt.getText().toString())) {
                            mPresenter.commentVideo(videoId, inputEt.getText().toString(), null);
                            AppUtils.hideSoftInput(inputEt);
                            inputEt.setText("");
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Binds one comment row: avatar, like icon, name, time, text and its replies, plus click
        // handlers for like, dislike and avatar.
        topAdapter = new CommonAdapter<CommentItemBean>(this, R.layout.item_article_comment) {
            @Override
            protected void convert(ViewHolder holder, final CommentItemBean comment, int position) {
                holder.setImageUrl(R.id.iv_avatar, comment.getCreatorThumb(), R.drawable.icon_avatar_default);
                // Any nonzero isLike counts as liked.
                if (comment.getIsLike() != 0) {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan_sel);
                } else {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan);
                }
                holder.setText(R.id.tv_name, comment.getCreatorName());
                holder.setText(R.id.tv_time, comment.getCreateTime());
                holder.setText(R.id.tv_desc, comment.getComment());
                // Also when children is null, so that a recycled row drops the replies it showed.
                LinearLayout layout = holder.getView(R.id.ll_article_reply);
                addReplyView(layout, comment.getChildren());
                holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                        } else {
                            // Set just before the request so that showCommentFavorStatus refreshes
                            // this adapter. The flag is shared with commentAdapter, so the last
                            // tap decides which list is redrawn.
                            isTopClick = true;
                            mPresenter.favorComment(comment);
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_foot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                        } else {
                            // Users cannot dislike their own comment. This compares the creator
                            // with getLoginUserId of the current user.
                            if (comment.getCreator().equals(MyApplication.getMyApp().getLoginUserId())) {
                                ToastUtils.showMsg("不能点踩自己");
                            } else {
                                // isReport 0 opens the dislike-reason screen with the comment id
                                // and type 2; any other value only shows a toast. The "c_report"
                                // handler later sets the flag to 1.
                                if (comment.getIsReport() == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", comment.getCommentId());
                                    bundle.putInt("type", 2);
                                    startActivity(DislikeReasonActivity.class, bundle);
                                } else {
                                    ToastUtils.showMsg("已点踩");
                                }
                            }
                        }
                    }
                });
                // Opening the author's home page needs no login; only the creator id is passed.
                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", comment.getCreator());
                        startActivity(HomePageActivity.class, bundle);
                    }
                });
            }
        };

        // Tapping a row opens the reply screen. It takes the video id as "newsId", the comment's
        // id, text and author name, and type 2.
        topAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CommentItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CommentItemBean bean, int position) {
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("newsId", videoId);
                    bundle.putString("commentId", bean.getCommentId());
                    bundle.putString("content", bean.getComment());
                    bundle.putString("userName", bean.getCreatorName());
                    bundle.putInt("type", 2);
                    startActivity(ReplyCommentActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CommentItemBean bean, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        topRv.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 1 dp line between rows in the textColorEA color.
        topRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1f),
                ContextCompat.getColor(this, R.color.textColorEA)));
        topRv.setAdapter(topAdapter);
        topRv.setNestedScrollingEnabled(false);

        // Same binding as topAdapter, except that a like here sets isTopClick to false.
        commentAdapter = new CommonAdapter<CommentItemBean>(this, R.layout.item_article_comment) {
            @Override
            protected void convert(ViewHolder holder, final CommentItemBean comment, int position) {
                holder.setImageUrl(R.id.iv_avatar, comment.getCreatorThumb(), R.drawable.icon_avatar_default);
                if (comment.getIsLike() != 0) {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan_sel);
                } else {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan);
                }
                holder.setText(R.id.tv_name, comment.getCreatorName());
                holder.setText(R.id.tv_time, comment.getCreateTime());
                holder.setText(R.id.tv_desc, comment.getComment());
                LinearLayout layout = holder.getView(R.id.ll_article_reply);
                addReplyView(layout, comment.getChildren());
                holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                        } else {
                            isTopClick = false;
                            mPresenter.favorComment(comment);
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_foot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                        } else {
                            if (comment.getCreator().equals(MyApplication.getMyApp().getLoginUserId())) {
                                ToastUtils.showMsg("不能点踩自己");
                            } else {
                                if (comment.getIsReport() == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", comment.getCommentId());
                                    bundle.putInt("type", 2);
                                    startActivity(DislikeReasonActivity.class, bundle);
                                } else {
                                    ToastUtils.showMsg("已点踩");
                                }
                            }
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", comment.getCreator());
                        startActivity(HomePageActivity.class, bundle);
                    }
                });
            }
        };
        commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CommentItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CommentItemBean bean, int position) {
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("newsId", videoId);
                    bundle.putString("commentId", bean.getCommentId());
                    bundle.putString("content", bean.getComment());
                    bundle.putString("userName", bean.getCreatorName());
                    bundle.putInt("type", 2);
                    startActivity(ReplyCommentActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CommentItemBean bean, int position) {
                return false;
            }
        });
        commentRv.setNestedScrollingEnabled(false);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1f),
                ContextCompat.getColor(this, R.color.textColorEA)));
        commentRv.setAdapter(commentAdapter);

        // Reloads page 1 of both comment lists whenever a "c_refresh" event is posted on the
        // repository's RxManager.
        mDataRepository.getRxManager().on("c_refresh", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.pageCommentList(videoId, "2", 1);
                mPresenter.pageCommentList(videoId, "1", 1);
            }
        });

        // The event payload is compared with comment ids. The match in each list is marked as
        // reported, since a pinned comment is in both. No notify is issued, because the flag is
        // only read when the dislike button is tapped.
        mDataRepository.getRxManager().on("c_report", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Each adapter's data is null-checked before looping, and the first comment whose
                // id equals the payload is flagged.
                if (topAdapter.getDatas() != null) {
                    for (CommentItemBean itemBean : topAdapter.getDatas()
                    ) {
                        if (itemBean.getCommentId().equals(o)) {
                            itemBean.setIsReport(1);
                            break;
                        }
                    }
                }
                if (commentAdapter.getDatas() != null) {
                    for (CommentItemBean itemBean : commentAdapter.getDatas()
                    ) {
                        if (itemBean.getCommentId().equals(o)) {
                            itemBean.setIsReport(1);
                            return;
                        }
                    }
                }

            }
        });
        // The three requests are independent and their results can come back in any order; each
        // updates only its own part of the screen.
        mPresenter.getVideoDetail(videoId);
        mPresenter.pageCommentList(videoId, "2", 1);
        mPresenter.pageCommentList(videoId, "1", 1);
    }

    /**
     * Sets up the player once: a center-cropped thumbnail, hidden title and back button, and
     * rotation turned off until the video is prepared.
     */
    private void initVideo() {
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        resolveNormalVideoUI();
        //初始化不打开外部的旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The url may still be empty here; in that case showVideoDetail calls setUp with the
        // detail's address. setNeedLockFull adds the lock button whose listener is set below.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Only once playback is prepared are rotation and isPlay switched on, so
                        // earlier configuration changes and onDestroy leave the player alone.
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // On leaving fullscreen the screen is returned to portrait through
                        // orientationUtils.
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // A locked player stops rotation from following the device; unlocking turns it
                // back on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            }
        }).build(detailPlayer);


        // Replaces the default fullscreen action: orientationUtils switches orientation first,
        // then the player opens its fullscreen window over this activity.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();

                detailPlayer.startWindowFullscreen(VideoDetailActivity.this, true, true);
            }
        });
    }

    /**
     * Handles the three bound views: more comments (no login needed), like the video (login
     * needed) and the more-options dialog.
     */
    @OnClick({R.id.tv_more_comment, R.id.iv_zan, R.id.iv_more})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_comment:
                Bundle bundle = new Bundle();
                bundle.putBoolean("center", false);
                bundle.putString("id", videoId);
                bundle.putInt("type", 2);
                startActivity(MoreCommentActivity.class, bundle);
                break;
            case R.id.iv_zan:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                } else {
                    if (detailBean != null) {
                        // Sends the current like state as text, for example isLike 0 becomes "0";
                        // the new value comes back through showVideoFavorStatus. Nothing happens
                        // before the detail has loaded.
                        mPresenter.favorVideo(videoId, detailBean.getIsLike() + "");
                    }
                }
                break;
            case R.id.iv_more:
                VideoMoreDialog dialog = new VideoMoreDialog();
                // The dialog gets the collection state only when the detail has loaded; its clicks
                // come back through onClickListener.
                if (detailBean != null) {
                    dialog.setData(detailBean.getIsCollection());
                }
                dialog.setDialogFragmentInterface(this);
                dialog.show(getSupportFragmentManager(), "more");
                break;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_video_detail;
    }

    /**
     * Forwards every result to UMShareAPI so share callbacks arrive. 1111 is the request code used
     * for the report screen in onClickListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            if (detailBean != null) {
                // A successful report marks the detail, so the report option then refuses a second
                // report.
                detailBean.setIsReport(1);
            }
        }
    }

    /**
     * Portrait is restored first. If a fullscreen window was open, backFromWindowFull closes it
     * and the activity stays; otherwise back closes the activity.
     */
    @Override
    public void onBackPressed() {

        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * getCurPlay pauses the fullscreen player when one is open, and otherwise the inline one.
     */
    @Override
    protected void onPause() {
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    /**
     * Resumes whichever player getCurPlay returns, with false passed to onVideoResume.
     */
    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    /**
     * UMShareAPI is released always, but the player only if it was ever prepared; the orientation
     * listener is released last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (isPlay && getCurPlay() != null) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    /**
     * Rotation reaches the player only while a prepared video is not paused, so the player can
     * enter or leave fullscreen to match the device.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * 隐藏播放器的标题和返回按钮
     */
    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }


    /**
     * 播放的时候获取实际的播放控件用来做其他的操作
     */
    private GSYVideoPlayer getCurPlay() {
        // While a fullscreen window is open, its player is the one that plays, so pause, resume
        // and release must go to it rather than the inline view.
        if (detailPlayer != null && detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    /**
     * Shared by both adapters' like buttons; read in showCommentFavorStatus.
     */
    private boolean isTopClick = false;

    /**
     * Rebuilds a comment's reply block from scratch on each bind. Example: 3 replies give 3
     * inflated rows and a visible block; a null or empty list leaves the block empty and GONE.
     */
    private void addReplyView(LinearLayout layout, List<ReplyCommentItemBean> list) {
        layout.removeAllViews();
        if (list != null && list.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                View itemView = getLayoutInflater().inflate(R.layout.item_comment_reply, null);
                TextView childTv = (itemView.findViewById(R.id.tv_child));
                TextView parentTv = (itemView.findViewById(R.id.tv_parent));
                TextView commentTv = (itemView.findViewById(R.id.tv_comment));
                // Each row shows the replier, the name of the person replied to
                // (getPassCreatorName) and the reply text.
                childTv.setText(list.get(i).getCreatorName());
                parentTv.setText(list.get(i).getPassCreatorName());
                commentTv.setText(list.get(i).getComment());
                layout.addView(itemView);
            }
        } else {
            layout.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the bean even when it is null; a null detail leaves every view as it was.
     */
    @Override
    public void showVideoDetail(VideoDetailBean detailBean) {
        this.detailBean = detailBean;
        if (detailBean != null) {
            // opened from a banner, which names only the id: the player takes the detail's address
            if (TextUtils.isEmpty(videoUrl)) {
                detailPlayer.setUp(detailBean.getUrl(), false, detailBean.getTitle());
            }
            titleTv.setText(detailBean.getTitle());
            // The read count arrives as a string, is parsed to int and then formatted by
            // StringUtils.formatReadNumber.
            readTv.setText("阅读  " + StringUtils.formatReadNumber(Integer.parseInt(detailBean.getReadNum())));
            zanTv.setText("点赞  " + detailBean.getLikeCount());
            timeTv.setText(detailBean.getCreateTime());
            // The same icon rule as showVideoFavorStatus: nonzero isLike shows the selected icon.
            if (detailBean.getIsLike() != 0) {
                zanIv.setImageResource(R.drawable.icon_zan_sel);
            } else {
                zanIv.setImageResource(R.drawable.icon_xin);
            }
            // An empty introduction hides the description view entirely.
            if (TextUtils.isEmpty(detailBean.getIntroduction())) {
                descTv.setVisibility(View.GONE);
            } else {
                descTv.setVisibility(View.VISIBLE);
                descTv.setText(detailBean.getIntroduction());
            }
            // Loads the cover into imageView, which the player shows as its thumbnail before
            // playback.
            ImageLoader imageLoader = new ImageLoader.Builder().url(detailBean.getImg()).
                    placeHolder(R.drawable.icon_default_long).imgView(imageView).strategy(0).transformType(0).build();
            imageLoaderUtil.loadImage(this, imageLoader);
        }

    }

    /**
     * Type "1" fills the full list and its count header; any other type fills topAdapter. A total
     * of 0 hides the section but leaves the adapter's old rows in place.
     */
    @Override
    public void showCommentList(String type, ArticleCommentListBean bean) {
        if (type.equals("1")) {
            if (bean.getTotalRecord() > 0) {
                allCommentLl.setVisibility(View.VISIBLE);
                commentAdapter.setNewDatas(bean.getResults());
                // Example: a totalRecord of 12 puts 12 in parentheses after the header text.
                commentCountTv.setText("全部评论（" + bean.getTotalRecord() + "）");
            } else {
                allCommentLl.setVisibility(View.GONE);
            }
        } else {
            if (bean.getTotalRecord() > 0) {
                topLl.setVisibility(View.VISIBLE);
                topAdapter.setNewDatas(bean.getResults());
            } else {
                topLl.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only status 1 counts as success: it shows a toast and reloads page 1 of both lists so the
     * new comment appears. Other values are ignored silently.
     */
    @Override
    public void showCommentStatus(int status) {
        if (status == 1) {
            ToastUtils.showMsg("提交成功");
            mPresenter.pageCommentList(videoId, "2", 1);
            mPresenter.pageCommentList(videoId, "1", 1);
        }
    }

    /**
     * Writes the new state into the tapped bean, the same object the adapter holds, then redraws
     * the adapter chosen by isTopClick.
     */
    @Override
    public void showCommentFavorStatus(int isLike, CommentItemBean bean) {
        bean.setIsLike(isLike);
        if (isTopClick) {
            topAdapter.notifyDataSetChanged();
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Status 1 means collected. The value is stored as text, so 1 becomes "1" and 0 becomes "0",
     * which the collect option compares with "0". The returned collectionId is kept for cancelling
     * later.
     */
    @Override
    public void showCollectStatus(int status, String collectionId) {
        if (status == 1) {
            ToastUtils.showMsg("已添加收藏");
        } else {
            ToastUtils.showMsg("已取消收藏");
        }
        if (detailBean != null) {
            detailBean.setIsCollection(status + "");
            detailBean.setCollectionId(collectionId);
        }
    }

    /**
     * Updates both the detail and the like icon from the result of favorVideo.
     */
    @Override
    public void showVideoFavorStatus(int isLike) {
        if (detailBean != null) {
            detailBean.setIsLike(isLike);
            if (detailBean.getIsLike() != 0) {
                zanIv.setImageResource(R.drawable.icon_zan_sel);
            } else {
                zanIv.setImageResource(R.drawable.icon_xin);
            }
        }
    }

    /**
     * Receives clicks from the more-options dialog: collect, report and the four share targets.
     */
    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_opt2:
                // A guest collects locally with the whole detail. A logged-in user collects when
                // isCollection is "0", and otherwise cancels by collectionId, which must not be
                // empty.
                if (!MyApplication.getMyApp().isLogin()) {
                    if (detailBean != null) {
                        mPresenter.collectVideoLocal(detailBean);
                    }
                } else {
                    if (detailBean != null) {
                        if (detailBean.getIsCollection().equals("0")) {
                            mPresenter.collectVideo(videoId);
                        } else {
                            if (!StringUtils.isEmpty(detailBean.getCollectionId())) {
                                mPresenter.cancelCollect(detailBean.getCollectionId());
                            } else {
                                ToastUtils.showMsg("取消收藏失败");
                            }
                        }
                    }
                }

                break;
            case R.id.ll_opt3:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                } else {
                    if (detailBean != null) {
                        // A detail already marked as reported blocks a second report. Otherwise
                        // the report screen opens for a result with request code 1111, which
                        // onActivityResult checks.
                        if (detailBean.getIsReport() == 1) {
                            ToastUtils.showMsg("只能举报一次");
                            return;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", videoId);
                    bundle.putInt("type", 2);
                    startActivityForResult(ArticleReportActivity.class, bundle, 1111);
                }
                break;
            case R.id.ll_share1:
                // Each share target first asks UMShareAPI whether the matching app is installed
                // and shows a toast if it is not. The second target checks the same app as the
                // first but shares with WEIXIN_CIRCLE.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    share(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showMsg("请安装微信");
                }
                break;
            case R.id.ll_share2:
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showMsg("请安装微信");
                }
                break;
            case R.id.ll_share3:
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showMsg("请安装QQ");
                }
                break;
            case R.id.ll_share4:
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    share(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showMsg("请安装微博");
                }
                break;
        }
    }

    /**
     * Builds a video share card from the loaded detail: a page link with the detail's videoId,
     * with the title, cover and title as description. Nothing is shared before the detail has
     * loaded.
     */
    private void share(SHARE_MEDIA platform) {
        if (detailBean != null) {
            String shareUrl = "http://www.videoshare.example/dist/video.html?videoId=" + detailBean.getVideoId();
            shareUrl = shareUrl.toLowerCase().startsWith("http") ? shareUrl : "http://" + shareUrl;
            UMVideo video = new UMVideo(shareUrl);
            video.setTitle(detailBean.getTitle());
            video.setThumb(new UMImage(mContext, detailBean.getImg()));
            video.setDescription(detailBean.getTitle());
            new ShareAction(this)
                    .setPlatform(platform)//传入平台
                    .setCallback(shareListener)//回调监听器
                    .withMedia(video)
                    .share();

        }
    }

    /**
     * Shows a toast when sharing ends in success or in error; start and cancel show nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showMsg("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showMsg("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
