/*
 * Lists CollectionBean entries and picks a row layout by the bean's type string: "1" articles, "2"
 * inline videos, "3" activities; a null or other type matches none of the three delegates. Video
 * rows are sized 16:9 and set up a player on each bind. That player is muted in the list and
 * unmuted in fullscreen through the player manager's global mute flag. Activity rows use a fixed
 * banner ratio, and both heights are computed once per delegate from the screen width rather than
 * on every bind.
 */
package com.bm.culturalclub.center.adapter;

import android.content.Context;
import android.view.View;

import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.CollectionBean;
import com.bm.culturalclub.common.widget.video.SampleCoverVideo;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyCollectionAdapter extends MultiItemTypeAdapter<CollectionBean> {
    /**
     * Shared play tag for all video rows here; together with the row position it tells the player
     * manager which row's player is current.
     */
    public static final String TAG = "MyCollectionAdapter";
    private Context context;

    public MyCollectionAdapter(Context context) {
        super(context);
        this.context = context;
        addItemViewDelegate(new ArticleDelegate());
        addItemViewDelegate(new VideoDelegate());
        addItemViewDelegate(new ActivityDelegate());
    }

    public class VideoDelegate implements ItemViewDelegate<CollectionBean> {

        private int videoHeight = 0;
        /**
         * One builder serves every video row; convert sets all its options again before each
         * build, so one row's URL or callback doesn't carry over to the next.
         */
        GSYVideoOptionBuilder gsyVideoOptionBuilder;


        public VideoDelegate() {
            // 16:9 height for a width of screen minus 30dp. Example: 1080px at density 3 gives
            // (1080 - 90) * 9 / 16 = 556.875, stored as 556.
            videoHeight = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(30)) * 9 / 16f);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        }

        @Override
        public boolean isForViewType(CollectionBean item, int position) {
            // Literal-first equals, so a null type returns false rather than throwing.
            return "2".equals(item.getType());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_video_collection;
        }

        @Override
        public void convert(ViewHolder holder, CollectionBean data, final int position) {
            holder.getView(R.id.rl_video).getLayoutParams().height = videoHeight;

            holder.setText(R.id.tv_title, data.getTitle());
            // readNum must be a decimal integer string; parseInt throws NumberFormatException on
            // null or any other text.
            holder.setText(R.id.tv_read_no, "阅读  " + StringUtils.formatReadNumber(Integer.parseInt(data.getReadNum())));
            holder.setVisible(R.id.tv_zan_count,false);
            holder.setVisible(R.id.iv_item_zan,false);
            // Blanked on each bind so a recycled row shows no stale time.
            holder.setText(R.id.tv_time,  "");

            final SampleCoverVideo gsyVideoPlayer = holder.getView(R.id.video_item_player);
            gsyVideoPlayer.loadCoverImage(data.getImg(), R.drawable.icon_default_long);

            // Playback is set up lazily per row. The URL, title and cache flag come from this
            // bean, and the tag plus this position identify the row to the player manager.
            gsyVideoOptionBuilder.setIsTouchWiget(false)//是否可以滑动视频，避免与List本身的滚动的滑动冲突
                    .setUrl(data.getUrl())
                    .setSetUpLazy(true)
                    .setVideoTitle(data.getTitle())
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(false)//全屏动画
                    .setNeedLockFull(true)//是否需要全屏锁定屏幕功能，如果单独前面设置了setRotateViewAuto(true)这个才有效
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            // Mute is manager-wide: a clip prepared in the list plays silent,
                            // while one prepared in fullscreen leaves the flag as
                            // onEnterFullscreen cleared it.
                            super.onPrepared(url, objects);
                            //列表内播放时静音
                            if (!gsyVideoPlayer.isIfCurrentIsFullscreen())
                                GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            // Back in the list, sound is switched off again.
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);//设置全屏播放器title
                        }
                    }).build(gsyVideoPlayer);

            // The inline row hides its own title and back button; fullscreen shows the title set
            // in onEnterFullscreen.
            gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            //增加全屏播放
            gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resolveFullBtn(gsyVideoPlayer);
                }
            });
        }
    }

    /**
     * The two true flags hide the action bar and the status bar while the player fills the window.
     */
    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    public class ArticleDelegate implements ItemViewDelegate<CollectionBean> {

        @Override
        public boolean isForViewType(CollectionBean item, int position) {
            return "1".equals(item.getType());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_list;
        }

        @Override
        public void convert(ViewHolder holder, CollectionBean articleBean, final int position) {
            holder.setText(R.id.tv_article_name, articleBean.getTitle());
            holder.setText(R.id.tv_article_author, articleBean.getNickName());
            holder.setText(R.id.tv_article_desc, articleBean.getSummary());
            // Same numeric precondition on readNum as in the video row.
            holder.setText(R.id.tv_read_no, StringUtils.formatReadNumber(Integer.parseInt(articleBean.getReadNum())));
            holder.setImageUrl(R.id.iv_head, articleBean.getUserThumb(), R.drawable.icon_avatar_default);
            holder.setImageUrl(R.id.iv_article_pic, articleBean.getImg(), R.drawable.icon_default, 2);

            // Both branches set the tag's visibility because rows are recycled: a tag hidden for
            // one article is shown again for the next. INVISIBLE keeps the tag's space reserved.
            if (!StringUtils.isEmpty(articleBean.getColumnName())) {
                holder.setVisible(R.id.tv_article_tag, true);
                holder.setText(R.id.tv_article_tag, articleBean.getColumnName());
            } else {
                holder.getView(R.id.tv_article_tag).setVisibility(View.INVISIBLE);
            }
        }
    }

    public class ActivityDelegate implements ItemViewDelegate<CollectionBean> {

        private int bannerHeight = 0;

        public ActivityDelegate() {
            // Banner height keeps a 343:194 width-to-height ratio. Example: a 990px-wide item
            // gives 990 * 194 / 343 ≈ 559.9, stored as 559.
            bannerHeight = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(30)) * 194 / 343f);
        }

        @Override
        public boolean isForViewType(CollectionBean item, int position) {
            return "3".equals(item.getType());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_collection_activity;
        }

        @Override
        public void convert(ViewHolder holder, CollectionBean data, final int position) {
            holder.getView(R.id.cv_activity_item).getLayoutParams().height = bannerHeight;
            holder.setImageUrl(R.id.iv_pic, data.getImg(),R.drawable.icon_default_long);

            // Only statuses "2" and "3" set a tag; others show the row's plain state. A null status
            // throws here.
            if (data.getActivityStatus().equals("2")) {
                holder.setText(R.id.tv_activity_tag, "活动中");
                holder.setImageResource(R.id.iv_activity_tag, R.drawable.icon_activity_on);
            } else if (data.getActivityStatus().equals("3")) {
                holder.setText(R.id.tv_activity_tag, "已结束");
                holder.setImageResource(R.id.iv_activity_tag, R.drawable.icon_activity_finish);
            } else {
                // a reused row drops the tag of the activity it showed before
                holder.setText(R.id.tv_activity_tag, "");
                holder.setImageResource(R.id.iv_activity_tag, R.drawable.icon_activity_on);
            }

            holder.setText(R.id.tv_title, data.getName());
            // Start and end are joined with a dash as given; a null start or end shows as the text
            // null.
            holder.setText(R.id.tv_time, data.getStartTime() + "-" + data.getEndTime());
        }
    }

}
