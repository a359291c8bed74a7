// Stand-in for GSYVideoPlayer (not served): the single manager that knows which player is
// playing. Only one video plays at a time; starting one releases the one before. The play tag
// and position are those of the playing player (-1 and "" when nothing plays).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private GSYVideoPlayer mCurrentPlayer;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private boolean mNeedMute;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    /**
     * Mutes or unmutes the playing video now and every video started later.
     */
    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        if (mCurrentPlayer != null) {
            mCurrentPlayer.applyMute(needMute);
        }
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    /**
     * Called by a player that starts playing: the one playing before is stopped.
     */
    public void setCurrentPlayer(GSYVideoPlayer player, String playTag, int playPosition) {
        if (mCurrentPlayer != null && mCurrentPlayer != player) {
            mCurrentPlayer.releaseVideo();
        }
        mCurrentPlayer = player;
        mPlayTag = playTag == null ? "" : playTag;
        mPlayPosition = playPosition;
    }

    /**
     * Called by a player that stops: the manager goes back to idle if it was the playing one.
     */
    public void clearCurrentPlayer(GSYVideoPlayer player) {
        if (mCurrentPlayer == player) {
            mCurrentPlayer = null;
            mPlayTag = "";
            mPlayPosition = -1;
        }
    }

    public static void onPause() {
        GSYVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoPlayer player = manager.mCurrentPlayer;
        manager.mCurrentPlayer = null;
        manager.mPlayTag = "";
        manager.mPlayPosition = -1;
        if (player != null) {
            player.releaseVideo();
        }
    }

    /**
     * Closes the full-screen player of this activity, if one is shown. True when it did, so the
     * back press is used up.
     */
    public static boolean backFromWindowFull(Context context) {
        View full = findFullPlayer(scanForActivity(context));
        if (full instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) full).clearFullscreen();
            return true;
        }
        return false;
    }

    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity) != null;
    }

    private static View findFullPlayer(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content == null ? null : content.findViewById(GSYVideoPlayer.FULLSCREEN_ID);
    }

    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
