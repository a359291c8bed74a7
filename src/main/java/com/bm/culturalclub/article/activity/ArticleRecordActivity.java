/*
 * Records an audio clip of up to five minutes, lets the user play it back, and uploads it with a
 * title, then returns the result to the calling screen. The middle button runs a three-state cycle
 * held in status. In state 1 it asks for the microphone permission and starts recording, in state
 * 2 it stops, and in state 3 it asks before discarding the file and recording again. The left
 * button plays or pauses the file that recordFunc reports, and a handler loop updates the time
 * label while sound plays. The right button sends the title and file path to the presenter, whose
 * uploadSuccess callback puts the upload details into the result and closes the screen.
 */
package com.bm.culturalclub.article.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.article.presenter.ArticleRecordContract;
import com.bm.culturalclub.article.presenter.ArticleRecordPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.utils.RuntimeRationale;
import com.bm.culturalclub.common.utils.audio.AudioRecordFunc;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.TimeUtils;
import com.bm.library.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements the contract view so the presenter can report the finished upload through
 * uploadSuccess.
 */
public class ArticleRecordActivity extends BaseActivity<ArticleRecordContract.ContractView, ArticleRecordContract.Presenter> implements ArticleRecordContract.ContractView {
    @BindView(R.id.iv_opt_middle)
    ImageView recordIv;
    @BindView(R.id.tv_prompt)
    TextView promptTv;
    @BindView(R.id.tv_listen)
    TextView listenFlagTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.iv_opt_left)
    ImageView leftIv;
    @BindView(R.id.iv_opt_right)
    ImageView rightIv;
    @BindView(R.id.et_title)
    EditText titleEt;
    /**
     * 1-未开始录制，2-正在录制，3-录制完成，有录音文件
     */
    private int status = 1;
    /**
     * Shared recorder from getInstance. Its getAudioPath is the single source of the file path
     * used for playback, deletion and upload.
     */
    private AudioRecordFunc recordFunc;
    /**
     * Runs only while recording. It counts elapsed seconds and ends the recording when the
     * five-minute limit is reached.
     */
    private CountDownTimer timer;
    /**
     * Null whenever no playback session exists. It is created on the first listen press and
     * released on completion, on a new recording and in onDestroy. mHandler treats null as the
     * signal to stop.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 录音时长
     */
    private int recordTime;
    @Override
    protected ArticleRecordContract.Presenter getPresenter() {
        return new ArticleRecordPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_article_record;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("录音");
        // recordFunc must be set here before any button is pressed, because every branch of
        // onClick reads it.
        recordFunc = AudioRecordFunc.getInstance(mContext);
    }

    @OnClick({R.id.iv_opt_middle, R.id.iv_opt_left, R.id.iv_opt_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_opt_middle:
                if (status == 1){
                    // Recording starts only in the granted callback. If the permission is refused,
                    // status stays 1 and the next press asks again.
                    AndPermission.with(this).runtime().permission("android.permission.RECORD_AUDIO").rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            startRecord();
                        }
                    }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // The refused permissions are turned into readable names and joined
                            // with "、" for the toast text.
                            String permissionText = TextUtils.join("、", Permission.transformText(mContext, permissions));
                            ToastUtils.showMsg(mContext.getString(R.string.message_permission_setting, permissionText));
                        }
                    }).start();
                }else if (status == 2){
                    stopRecord();
                }else if (status == 3){
                    // On confirm, the old file is deleted before recording again. On cancel, the
                    // dialog closes and the old file stays, ready to play or upload.
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("录音尚未保存，确定放弃么？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    File file = new File(recordFunc.getAudioPath());
                                    if (file.exists()){
                                        file.delete();
                                    }
                                    // The listen and upload buttons stay hidden until stopRecord
                                    // shows them again, so a half-made recording can't be played
                                    // or sent.
                                    leftIv.setVisibility(View.GONE);
                                    rightIv.setVisibility(View.GONE);
                                    startRecord();
                                }
                            })
                            .setNegativeButton("取消",null)
                            .show();
                }
                break;
            case R.id.iv_opt_left:
                   try {
                       // Any exception from starting, pausing or resuming the player is printed
                       // instead of crashing the screen.
                       playRecord();
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                break;
            case R.id.iv_opt_right:
                // The title is checked before the file path, and either one being empty stops the
                // upload with a toast.
                if (StringUtils.isEmpty(titleEt.getText().toString())){
                    ToastUtils.showMsg("音频标题不能为空");
                    return;
                }
                if (StringUtils.isEmpty(recordFunc.getAudioPath())){
                    ToastUtils.showMsg("请录制音频");
                    return;
                }
                // The result comes back later through uploadSuccess, and nothing on screen changes
                // until then.
                mPresenter.uploadFile(titleEt.getText().toString(),recordFunc.getAudioPath());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Once the player is null, a pending mHandler message does nothing, and the cancelled
        // timer can no longer call stopRecord on a destroyed screen. A recording still running
        // is stopped, so the microphone is let go with the screen.
        super.onDestroy();
        // Only status 2 means the recorder is still running. In status 3, stopRecord has already
        // stopped it.
        if (status == 2) {
            recordFunc.stopRecordAndFile();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Sets status to 2 before the recorder starts, so the next press of the middle button stops
     * the recording. The elapsed-seconds count is reset through countDown.
     */
    private void startRecord(){
        status = 2;
        recordIv.setImageResource(R.drawable.icon_record_s);
        promptTv.setText("正在录制");
        recordFunc.startRecordAndFile();
        countDown();
        // Any player left over from an earlier take is released, because it points at a file that
        // is being replaced.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            listenFlagTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reached either from the middle button or from the timer's onFinish when the five-minute
     * limit is hit.
     */
    private void stopRecord(){
        status = 3;
        recordIv.setImageResource(R.drawable.icon_record_reset);
        promptTv.setText("重新录制");
        leftIv.setVisibility(View.VISIBLE);
        rightIv.setVisibility(View.VISIBLE);
        leftIv.setImageResource(R.drawable.icon_record_listen);
        recordFunc.stopRecordAndFile();
        // Cancelling here keeps the timer from calling onFinish, and so stopRecord, a second time.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Uses a CountDownTimer as a count-up clock: 5*60*1000 ms in total with 1000 ms ticks, and
     * each tick adds one second to recordTime. For example, after 90 ticks recordTime is 90 and
     * the label shows convertTime(90000). onFinish adds a last second and stops the recording at
     * the limit.
     */
    private void countDown(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        recordTime = 0;
        timer = new CountDownTimer(5 * 60 * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                recordTime ++;
                // Skips updating views once the activity is finishing.
                if (!isFinishing()) {
                    timeTv.setText(TimeUtils.convertTime(recordTime * 1000));
                }
            }

            @Override
            public void onFinish() {
                recordTime ++;
                if (!isFinishing()) {
                    timeTv.setText(TimeUtils.convertTime(recordTime * 1000));
                    stopRecord();
                }
            }
        };
        timer.start();
    }

    /**
     * Acts as a toggle. The first press builds the player and prepares it in the background, and
     * later presses pause or resume the same player.
     */
    private void playRecord(){
        if (StringUtils.isEmpty(recordFunc.getAudioPath())){
            ToastUtils.showMsg("文件不存在");
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(recordFunc.getAudioPath());
            } catch (IOException e) {
                e.printStackTrace();
                // the file can't be opened: the next press builds a new player
                mMediaPlayer.release();
                mMediaPlayer = null;
                ToastUtils.showMsg("文件不存在");
                return;
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only once the file is prepared. The listen flag and stop
                    // icon appear at that moment, and the first message starts the label loop in
                    // mHandler.
                    mMediaPlayer.start();
                    listenFlagTv.setVisibility(View.VISIBLE);
                    leftIv.setImageResource(R.drawable.icon_record_stop);
                    mHandler.sendEmptyMessage(0);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing and nulling the player when playback ends makes the next press
                    // build a new one and play from the start.
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    listenFlagTv.setVisibility(View.INVISIBLE);
                    leftIv.setImageResource(R.drawable.icon_record_listen);
                }
            });
        } else {
            if (mMediaPlayer.isPlaying()) {
                // Pausing keeps the player and its position, so the next press resumes from there.
                // The handler loop ends on its own because isPlaying becomes false.
                mMediaPlayer.pause();
                listenFlagTv.setVisibility(View.INVISIBLE);
                leftIv.setImageResource(R.drawable.icon_record_listen);
            } else {
                mMediaPlayer.start();
                listenFlagTv.setVisibility(View.VISIBLE);
                leftIv.setImageResource(R.drawable.icon_record_stop);
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Reschedules itself every 1000 ms while the player is playing, showing the playback position
     * in the time label. For example, at 12500 ms it shows convertTime(12500). It stops once the
     * player is paused, finished or null.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                timeTv.setText(TimeUtils.convertTime(mMediaPlayer.getCurrentPosition()));
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void uploadSuccess(AttachBean bean) {
        // If the bean is null, nothing happens and the screen stays open. The time extra is the
        // recorded length formatted from milliseconds, so a 42-second take gives
        // convertTime(42000).
        if (bean != null){
            Intent intent = new Intent();
            intent.putExtra("url",bean.getUrl());
            intent.putExtra("title",bean.getName());
            intent.putExtra("time",TimeUtils.convertTime(recordTime * 1000));
            intent.putExtra("id",bean.getAttachId());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
