/*
 * Plays a list of audio attachments sent by intent and drives a floating window that shows the
 * current item and the buffering progress. A START intent replaces the list and plays from its
 * first item, while SHOW and HIDE toggle the window. Each item is reset into the player and
 * prepared asynchronously; onPrepared starts playback, onCompletion moves on through playNext and
 * onError releases the player. The window controls playback through the PlayInterface methods,
 * which all share mediaPlayer. That player is null until the first play and again after a release.
 */
package com.bm.culturalclub.center.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.common.widget.FloatWindow;
import com.bm.library.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 功能：音频播放服务
 */

public class PlayVoiceService extends Service implements FloatWindow.PlayInterface, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Replaced by every START intent; play(int) and playNext index into it.
     */
    private ArrayList<AttachBean> voiceList;
    private MediaPlayer mediaPlayer;
    private FloatWindow floatWindow;

    /**
     * Index of the current item; playNext advances it and resume replays it when no player exists.
     */
    private int playPosition = 0;//播放列表的播放位置
    /**
     * Item whose URL was last given to the player and whose info start shows; release sets it to
     * null.
     */
    private AttachBean attachBean;

    /**
     * Action codes; an intent without "action" reads 0 and does nothing.
     */
    public static final int START = 1;
    public static final int HIDE = 2;
    public static final int SHOW = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        // The window is given this service as its PlayInterface so its buttons reach the methods
        // below.
        floatWindow = new FloatWindow(getBaseContext());
        floatWindow.setPlayInterface(PlayVoiceService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int action = intent.getIntExtra("action", 0);
            if (action == START) {
                //开始播放
                voiceList = (ArrayList<AttachBean>) intent.getSerializableExtra("voice");
                // Only a playing player is torn down here; a paused one is kept and reset by play.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (voiceList != null && voiceList.size() > 0) {
                    playPosition = 0;
                    play(playPosition);
                    if (!floatWindow.isShowing()) {
                        floatWindow.showFloatWindow();
                    }
                }
            } else if (action == SHOW) {
                // SHOW brings the window back only while audio is actually playing.
                if (isPlaying() && !floatWindow.isShowing()) {
                    floatWindow.showFloatWindow();
                }
            } else if (action == HIDE) {
                if (floatWindow.isShowing()) {
                    floatWindow.hideFloatWindow();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void init() {
        // Each new player reports completion, preparation, buffering and errors to this service.
        mediaPlayer = new MediaPlayer();
        //设置当设备进入idle和suspend模式的时候，CPU仍然一直运行，并保持mediaPlayer继续播放
        mediaPlayer.setWakeMode(MyApplication.getContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//媒体音频
        mediaPlayer.setOnCompletionListener(PlayVoiceService.this);
        mediaPlayer.setOnPreparedListener(PlayVoiceService.this);
        mediaPlayer.setOnBufferingUpdateListener(PlayVoiceService.this);//缓冲进度监听器
        mediaPlayer.setOnErrorListener(PlayVoiceService.this);
    }

    /**
     * 功能：播放异步初始化
     */
    private void play(AttachBean bean) {
        if (bean == null) {
            return;
        }
        // The player is created on demand, so after release or an error the next play builds a
        // fresh one.
        if (mediaPlayer == null) {
            init();
        }
        attachBean = bean;
        try {
            // Reset returns the player to idle so a new data source can be set even during
            // playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(attachBean.getUrl());
            // Returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.getStackTrace();
            ToastUtils.showMsg("播放失败");
        }

    }

    private void start() {
        mediaPlayer.start();
        floatWindow.showPlayInfo(attachBean);
    }

    /**
     * 播放下一个
     */
    private void playNext() {
        // With three items at index 2, the index becomes 3, is set back to 2 and nothing plays, so
        // the last item stays current.
        playPosition++;
        if (playPosition >= voiceList.size()) {
            playPosition = voiceList.size() - 1;
            return;
        }
        play(playPosition);
    }

    @Override
    public void onDestroy() {
        // also a paused or preparing player is released, and the float window leaves the screen
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        floatWindow.hideFloatWindow();
        floatWindow = null;
        attachBean = null;
        super.onDestroy();
    }

    @Override
    public void play(int playPosition) {
        // The parameter hides the field, so calls from the window do not move playPosition and
        // playNext keeps counting from the field.
        if (voiceList != null && voiceList.size() > 0) {
            play(voiceList.get(playPosition));
        }
    }

    @Override
    public void pause() {
        // Pausing is skipped when nothing is playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        // start() also refreshes the float window with the current item. A player released by an
        // error is built again for that item.
        if (mediaPlayer == null) {
            play(playPosition);
            return;
        }
        start();
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            // The player stays allocated; play resets it before it is used again.
            mediaPlayer.stop();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer == null) {
            return;
        }
        // Clearing the item and nulling the player make the next play or resume build a new
        // player.
        attachBean = null;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * 描述：控制进度,千万注意这里传的参数。不是当前播放到的时间。而是一个毫秒数
     */
    @Override
    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            // Without a player the seek is ignored.
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        // No player means nothing is playing.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // The buffering percent, 0 to 100, becomes the window's progress.
        floatWindow.setProgress(percent);
    }

    /**
     * 播放错误
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // An error releases the player, so a later play or resume starts from a new one.
        release();
        return false;
    }

    /**
     * 准备好播放后回调
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts only once asynchronous preparation finishes.
        start();
    }

    /**
     * 播放完毕回调
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Finishing an item moves on to the next one in the list.
        playNext();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only through intents; binding gets no interface.
        return null;
    }
}
