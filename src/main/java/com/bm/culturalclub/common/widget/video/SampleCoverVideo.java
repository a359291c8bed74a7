/*
 * Adds a cover picture to the standard GSY player. loadCoverImage loads the URL into a lazily made
 * ImageView that it sets as the thumbnail, and keeps the URL and placeholder in fields.
 * startWindowFullscreen reads those fields to repeat the load on the fullscreen player the parent
 * returns.
 */
package com.bm.culturalclub.common.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;

/**
 * 带封面图的列表播放器，全屏时封面图带到全屏播放器上
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;
    /**
     * Stays null until loadCoverImage runs, and while it is null going fullscreen copies no cover.
     */
    private String mCoverOriginUrl;
    private int mDefaultRes;
    private ImageLoaderUtil imageLoaderUtil;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载封面图
     *
     * @param url        封面图地址
     * @param defaultRes 加载中和加载失败时显示的图片
     */
    public void loadCoverImage(String url, int defaultRes) {
        mCoverOriginUrl = url;
        mDefaultRes = defaultRes;
        // Created once and reused, so later calls reload into the same view.
        if (mCoverImage == null) {
            mCoverImage = new ImageView(getContext());
            mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (getThumbImageView() != mCoverImage) {
            setThumbImageView(mCoverImage);
        }
        if (imageLoaderUtil == null) {
            imageLoaderUtil = new ImageLoaderUtil();
        }
        ImageLoader loader = new ImageLoader.Builder()
                .url(url)
                .placeHolder(defaultRes)
                .imgView(mCoverImage)
                .strategy(0)
                .transformType(0)
                .build();
        imageLoaderUtil.loadImage(getContext(), loader);
    }

    @Override
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        // Copies the cover only onto a different SampleCoverVideo instance. When the parent hands
        // back this same player or another class, nothing is loaded.
        if (player instanceof SampleCoverVideo && player != this && mCoverOriginUrl != null) {
            ((SampleCoverVideo) player).loadCoverImage(mCoverOriginUrl, mDefaultRes);
        }
        return player;
    }
}
