/*
 * Thin subclass of the GSY standard video player that adds no behaviour of its own: both
 * constructors only pass their arguments to the parent.
 */
package com.bm.culturalclub.common.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 详情页播放器，横屏全屏时使用同一套控件
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
