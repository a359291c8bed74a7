/*
 * Fills a RecyclerView from VideoAdapterBean items and picks a row layout by item type. Type 1
 * rows get an inline video player with title, read count, like count and a like button. Type 2
 * rows get a banner image. A like tap sends a logged-out user to the login screen. Otherwise it
 * remembers the tapped row and bean in shared fields and sends the video id and current like state
 * to the presenter. favor later applies a new like state to that remembered bean and repaints the
 * row while it still shows the same video.
 */
package com.bm.culturalclub.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.common.widget.video.SampleCoverVideo;
import com.bm.culturalclub.video.bean.VideoAdapterBean;
import com.bm.culturalclub.video.bean.VideoItemBean;
import com.bm.culturalclub.video.presenter.VideoListContract;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoAdapter extends MultiItemTypeAdapter<VideoAdapterBean> {


    /**
     * Passed to every video player as its play tag.
     */
    public static final String TAG = "VideoAdapter";

    private Context context;

    private VideoListContract.Presenter mPresenter;

    /**
     * The row and bean of the most recent like tap, read by favor. The click handler sets both
     * together, so mHolder is set whenever mItemBean is.
     */
    private ViewHolder mHolder;
    private VideoItemBean mItemBean;

    public VideoAdapter(Context context, VideoListContract.Presenter presenter) {
        super(context);
        this.context = context;
        this.mPresenter = presenter;
        // Types 1 and 2 each match exactly one of these delegates.
        addItemViewDelegate(new VideoDelegate());
        addItemViewDelegate(new AdsDelegate());
    }

    public class VideoDelegate implements ItemViewDelegate<VideoAdapterBean> {


        private int videoHeight = 0;

        /**
         * The height is computed once from the screen width. For example, a 1080 px wide screen
         * gives 1080 * 9 / 16 = 607.5, cast down to 607.
         */
        public VideoDelegate() {
            // 16:9 player height
            videoHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 9 / 16.0f);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_video_list;
        }

        @Override
        public boolean isForViewType(VideoAdapterBean item, int position) {
            return 1 == item.getItemType();
        }

        /**
         * One builder serves every row this delegate binds. Each convert sets the same options
         * again, so nothing from the previous row carries over.
         */
        GSYVideoOptionBuilder gsyVideoOptionBuilder;

        @Override
        public void convert(final ViewHolder holder, final VideoAdapterBean bean, final int position) {
            final VideoItemBean videoBean = bean.getVideoItemBean();

            // Gives the row's video area the 16:9 height from the constructor.
            View root = holder.getView(R.id.rl_video);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.height = videoHeight;

            holder.setText(R.id.tv_title, videoBean.getTitle());
            // The read count arrives as a string and is parsed before formatting. A non-integer
            // value throws NumberFormatException.
            holder.setText(R.id.tv_read_no, "\u9605\u8bfb  " + StringUtils.formatReadNumber(Integer.parseInt(videoBean.getReadNum())));
            holder.setText(R.id.tv_zan_count, "\u70b9\u8d5e  " + videoBean.getLikeCount());
            holder.setText(R.id.tv_time, videoBean.getCreateTime());
            // 0 means not liked. Any other value shows the selected icon.
            if (videoBean.getIsLike() == 0) {
                holder.setImageResource(R.id.iv_item_zan, R.drawable.icon_zan);
            } else {
                holder.setImageResource(R.id.iv_item_zan, R.drawable.icon_zan_sel);
            }
            holder.setOnClickListener(R.id.iv_item_zan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out tap opens the login screen and records nothing.
                    if (!MyApplication.getMyApp().isLogin()) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }

                    // These replace any earlier tap, so favor acts on the most recently tapped
                    // video.
                    mHolder = holder;
                    mItemBean = videoBean;
                    // The current state is sent as a string, for example "0" for not yet liked.
                    // The icon and count change only when favor is called.
                    mPresenter.favorVideo(videoBean.getVideoId(), videoBean.getIsLike() + "");
                }
            });

            // The cover image loads now, with the default drawable as placeholder.
            final SampleCoverVideo gsyVideoPlayer = holder.getView(R.id.video_item_player);
            gsyVideoPlayer.loadCoverImage(videoBean.getImg(), R.drawable.icon_default_long);
            // The play position ties this player to the row's adapter position under TAG.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false) // 滑动不滚动了

                    .setUrl(videoBean.getUrl())
                    .setSetUpLazy(true)//延迟加载


                    .setVideoTitle(videoBean.getTitle())
                    .setCacheWithPlay(true)

                    .setRotateViewAuto(true)//自动旋转
                    .setLockLand(true)//锁定横屏
                    .setPlayTag(TAG)//播放tag
                    .setShowFullAnimation(false)//全屏动画
                    .setNeedLockFull(true)//锁屏播放

                    .setPlayPosition(position)//播放位置

                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            gsyVideoPlayer.isIfCurrentIsFullscreen();
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            // Casts the first callback argument to String and shows it as the
                            // title of the fullscreen player.
                            gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText(((String) objects[0]));//设置回调的全屏时的title
                        }
                    }).build(gsyVideoPlayer);

            //设置全屏按键功能
            gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            // The fullscreen button is routed to resolveFullBtn.
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resolveFullBtn(gsyVideoPlayer);
                }
            });

        }



    }

    /**
     * Switches the given player straight to window fullscreen using the adapter's context, with
     * both flags true.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        //直接横屏
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    /**
     * isLike is the new like state. A nonzero value adds one to the count ("12" becomes "13") and shows
     * the selected icon. Zero subtracts one. Nothing happens until a row has been tapped, and a
     * count that isn't an integer makes parseInt throw.
     */
    public void favor(int isLike){
        if(mItemBean != null){
            mItemBean.setIsLike(isLike);

            int favor = Integer.parseInt(mItemBean.getLikeCount());
            // The stored row is drawn on only while it still shows this video; a reused row draws
            // the video from its bean when bound again.
            boolean shown = mHolder.getAdapterPosition() >= 0
                    && getDatas().get(mHolder.getAdapterPosition()).getVideoItemBean() == mItemBean;
            if(mItemBean.getIsLike() != 0){ //已点赞
                mItemBean.setLikeCount(""+(favor+1));
                if (shown) ((ImageView)mHolder.getView(R.id.iv_item_zan)).setImageResource(R.drawable.icon_zan_sel);
            }else{
                mItemBean.setLikeCount(""+(favor-1));
                if (shown) ((ImageView)mHolder.getView(R.id.iv_item_zan)).setImageResource(R.drawable.icon_zan);
            }

            // The label is rebuilt from the updated count. A row that has been reused for another
            // video is left to its next bind.
            if (shown) mHolder.setText(R.id.tv_zan_count, "\u70b9\u8d5e  " + mItemBean.getLikeCount());

        }
    }


    /**
     * Draws type 2 items, using the item's VideoItemBean only for its image URL.
     */
    public class AdsDelegate implements ItemViewDelegate<VideoAdapterBean> {

        int adsHeight = 0;

        /**
         * For example, a 1080 px screen with 30 dp = 90 px gives (1080 - 90) * 360 / 1029 =
         * 346.36, cast down to 346.
         */
        public AdsDelegate() {
            // banner aspect ratio 1029:360
            adsHeight = (int) ((ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(30.0f)) * 360 / 1029.0f);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_ads;
        }

        @Override
        public boolean isForViewType(VideoAdapterBean item, int position) {
            return 2 == item.getItemType();
        }


        @Override
        public void convert(ViewHolder holder, VideoAdapterBean bean, int position) {

            // Every banner gets the same computed height, whatever the image's own size.
            View root = holder.getView(R.id.iv_ads);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.height = adsHeight;

            // The default long drawable is shown until the image loads.
            holder.setImageUrl(R.id.iv_ads, bean.getVideoItemBean().getImg(), R.drawable.icon_default_long, 2);

        }



    }


}
