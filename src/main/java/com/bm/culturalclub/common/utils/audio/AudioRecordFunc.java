package com.bm.culturalclub.common.utils.audio;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音：用 MediaRecorder 录成 AAC (m4a) 文件，存放在应用的 files/audio 目录下
 */
public class AudioRecordFunc {

    private static AudioRecordFunc instance;

    private Context mContext;
    private MediaRecorder mRecorder;
    private boolean isRecording = false;
    /**
     * 最近一次录音的文件路径，还没有录音时为空字符串
     */
    private String audioPath = "";

    private AudioRecordFunc(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AudioRecordFunc getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordFunc(context);
        }
        return instance;
    }

    /**
     * 开始录音，每次录到一个新文件
     */
    public void startRecordAndFile() {
        if (isRecording) {
            stopRecordAndFile();
        }
        File dir = new File(mContext.getFilesDir(), "audio");
        dir.mkdirs();
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        audioPath = file.getAbsolutePath();
        isRecording = true;
    }

    /**
     * 停止录音并保存文件
     */
    public void stopRecordAndFile() {
        if (mRecorder != null) {
            if (isRecording) {
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    // 录音时间太短时 stop 会失败，此时文件无效
                    e.printStackTrace();
                    new File(audioPath).delete();
                    audioPath = "";
                }
            }
            mRecorder.release();
            mRecorder = null;
        }
        isRecording = false;
    }

    /**
     * 最近一次录音的文件路径
     */
    public String getAudioPath() {
        return audioPath;
    }
}
