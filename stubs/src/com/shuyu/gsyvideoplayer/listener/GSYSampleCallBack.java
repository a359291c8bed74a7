// Stand-in for GSYVideoPlayer (not served): the player callbacks. Every method does nothing, so
// callers override only what they need and call super. objects[0] is the video title.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }
}
