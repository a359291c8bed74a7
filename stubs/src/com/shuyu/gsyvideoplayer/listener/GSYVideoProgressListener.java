// Stand-in for GSYVideoPlayer (not served): playback progress, reported while a video plays.
// progress and secProgress (buffered) are percentages, currentPosition and duration are in ms.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
