// Stand-in for GSYVideoPlayer (not served): a plain video player. An android.widget.VideoView
// inside a FrameLayout, with a cover (thumb) layer, a start/pause button, a top bar (back button
// and title), a bottom bar (time, seek bar, full-screen button), a lock button in full screen and
// horizontal-drag seeking. Full screen is a second player of the same class laid over the
// activity's content view; the playback moves to it at the current position and comes back when it
// closes. GSYVideoManager keeps which player plays, its play tag and its play position.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Locale;

/**
 * In this stub the player extends FrameLayout directly and plays through an
 * android.widget.VideoView. The library's GSYVideoPlayer is abstract and sits on
 * GSYBaseVideoPlayer. It plays through the single player that GSYVideoManager keeps, which is
 * IJKPlayer by default.
 */
public class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * This stub has no state 3. While it buffers it stays PLAYING and sets mBuffering, whereas the
     * library enters CURRENT_STATE_PLAYING_BUFFERING_START.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Id of the full-screen player inside the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static final int PROGRESS_INTERVAL = 500;
    private static final int HIDE_DELAY = 3000;

    protected VideoView mVideoView;
    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected View mTouchLayer;
    protected ProgressBar mLoadingProgressBar;
    protected ImageView mStartButton;
    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected SeekBar mProgressBar;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;

    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    /**
     * In this stub one flag covers both inline and full-screen touch. The library keeps a separate
     * flag for full screen, set with setIsTouchWigetFull.
     */
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    /** On the inline player: its full-screen player while one is shown. */
    protected GSYVideoPlayer mFullPlayer;
    /** On the full-screen player: the inline player it came from. */
    protected GSYVideoPlayer mParentPlayer;

    private MediaPlayer mMediaPlayer;
    private boolean mHadPrepared;
    private boolean mBuffering;
    private boolean mLockCurr;
    private boolean mControlsShown = true;
    private boolean mTrackingSeek;
    private boolean mResumeOnVideoResume;
    private int mPausedPosition;
    private int mLastPosition;
    private int mVideoWidth;
    private int mVideoHeight;

    private int mSavedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean mOrientationChanged;
    private boolean mStatusBarHidden;
    private boolean mActionBarHidden;

    private float mDownX;
    private int mDownPosition;
    private int mSeekTarget = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING && mMediaPlayer != null) {
                int position = mVideoView.getCurrentPosition();
                int duration = mVideoView.getDuration();
                int buffer = mVideoView.getBufferPercentage();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                mLastPosition = position;
                if (!mTrackingSeek && mSeekTarget < 0) {
                    mProgressBar.setProgress(progress);
                    mCurrentTimeTextView.setText(stringForTime(position));
                }
                mProgressBar.setSecondaryProgress(buffer);
                mTotalTimeTextView.setText(stringForTime(duration));
                if (mGSYVideoProgressListener != null) {
                    mGSYVideoProgressListener.onProgress(progress, buffer, position, duration);
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mControlsShown = false;
                updateUi();
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);

        FrameLayout surfaceContainer = new FrameLayout(context);
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView = new VideoView(context);
        surfaceContainer.addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTouchLayer = new View(context);
        addView(mTouchLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoadingProgressBar = new ProgressBar(context);
        addView(mLoadingProgressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        mStartButton = new ImageView(context);
        mStartButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setShadowLayer(2, 0, 1, Color.BLACK);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setPadding(dp(8), 0, dp(8), 0);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setBackgroundColor(0x66000000);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));
        mCurrentTimeTextView = newTimeView(context);
        mBottomContainer.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTimeTextView = newTimeView(context);
        mBottomContainer.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        mBottomContainer.addView(mFullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mLockScreen = new ImageView(context);
        mLockScreen.setPadding(dp(8), dp(8), dp(8), dp(8));
        mLockScreen.setBackgroundColor(0x66000000);
        LayoutParams lockParams = new LayoutParams(dp(44), dp(44), Gravity.START | Gravity.CENTER_VERTICAL);
        lockParams.leftMargin = dp(16);
        addView(mLockScreen, lockParams);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared(mp);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoCompletion();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onVideoError();
                // handled here, so VideoView shows no dialog of its own
                return true;
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mBuffering = true;
                    updateUi();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mBuffering = false;
                    updateUi();
                }
                return false;
            }
        });
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // VideoView releases its MediaPlayer with the surface; it opens the video again
                // when the surface comes back, and resume() seeks to the kept position.
                mMediaPlayer = null;
                mHandler.removeCallbacks(mProgressRunnable);
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
                    mPausedPosition = mLastPosition;
                    mCurrentState = CURRENT_STATE_PAUSE;
                    updateUi();
                }
            }
        });

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    clearFullscreen();
                }
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    clearFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLockCurr = !mLockCurr;
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurr);
                }
                showControls();
            }
        });
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrentTimeTextView.setText(stringForTime((int) ((long) progress * mVideoView.getDuration() / 100)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTrackingSeek = true;
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTrackingSeek = false;
                seekTo((int) ((long) seekBar.getProgress() * mVideoView.getDuration() / 100));
                showControls();
            }
        });
        mTouchLayer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onSurfaceTouch(v, event);
            }
        });
        updateUi();
    }

    // ----------------------------------------------------------------- options (from the builder)

    /**
     * Sets the video. Binding the same url again (a list row redrawn) keeps the playback going;
     * another url stops what this player was playing.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // This stub ignores cacheWithPlay, so nothing is ever cached. In the library, true makes
        // playback go through a local cache proxy that saves the video while it plays.
        boolean same = TextUtils.equals(url, mUrl) && mCurrentState != CURRENT_STATE_NORMAL;
        if (!same) {
            if (mCurrentState != CURRENT_STATE_NORMAL || GSYVideoManager.instance().getCurrentPlayer() == this) {
                release();
            }
            mUrl = url;
        }
        mTitle = title;
        mTitleTextView.setText(title);
        return !same;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        updateUi();
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    // ----------------------------------------------------------------------------------- views

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    // -------------------------------------------------------------------------------- playback

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            Toast.makeText(getContext(), "视频地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PREPAREING:
                mPausedPosition = getCurrentPositionWhenPlaying();
                mVideoView.pause();
                mCurrentState = CURRENT_STATE_PAUSE;
                mHandler.removeCallbacks(mProgressRunnable);
                showControls();
                break;
            case CURRENT_STATE_PAUSE:
                resume();
                break;
            case CURRENT_STATE_ERROR:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
                }
                startPrepare(mLastPosition, true);
                break;
            default:
                // This stub starts with no network check. In the library, a first start away from
                // Wi-Fi can show the standard player's confirm dialog before playing.
                startPrepare(0, true);
                break;
        }
    }

    private void startPrepare(int position, boolean play) {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this, mPlayTag, mPlayPosition);
        mCurrentState = play ? CURRENT_STATE_PREPAREING : CURRENT_STATE_PAUSE;
        mPausedPosition = position;
        mLastPosition = position;
        mBuffering = false;
        mVideoView.setVideoURI(Uri.parse(mUrl));
        if (position > 0) {
            mVideoView.seekTo(position);
        }
        if (play) {
            mVideoView.start();
        }
        showControls();
    }

    private void resume() {
        if (Math.abs(mVideoView.getCurrentPosition() - mPausedPosition) > 1000) {
            mVideoView.seekTo(mPausedPosition);
        }
        mVideoView.start();
        mCurrentState = mMediaPlayer != null ? CURRENT_STATE_PLAYING : CURRENT_STATE_PREPAREING;
        GSYVideoManager.instance().setCurrentPlayer(this, mPlayTag, mPlayPosition);
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
        showControls();
    }

    private void seekTo(int position) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mPausedPosition = position;
        }
        mLastPosition = position;
        mVideoView.seekTo(position);
    }

    private void onVideoPrepared(MediaPlayer mp) {
        mMediaPlayer = mp;
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        mBuffering = false;
        applyMute(GSYVideoManager.instance().isNeedMute());
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mCurrentState = CURRENT_STATE_PLAYING;
        }
        mTotalTimeTextView.setText(stringForTime(mp.getDuration()));
        if (!mHadPrepared) {
            mHadPrepared = true;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            }
        }
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
        showControls();
    }

    private void onVideoCompletion() {
        mHandler.removeCallbacks(mProgressRunnable);
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        mPausedPosition = 0;
        mLastPosition = 0;
        mProgressBar.setProgress(100);
        GSYVideoManager.instance().clearCurrentPlayer(this);
        showControls();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /**
     * This stub sends no error callback. The library reports a playback error to the callback's
     * onPlayError with the url and title.
     */
    private void onVideoError() {
        mHandler.removeCallbacks(mProgressRunnable);
        mCurrentState = CURRENT_STATE_ERROR;
        mMediaPlayer = null;
        GSYVideoManager.instance().clearCurrentPlayer(this);
        showControls();
    }

    /**
     * Mutes or unmutes the prepared MediaPlayer of this player.
     */
    public void applyMute(boolean mute) {
        if (mMediaPlayer != null) {
            try {
                float volume = mute ? 0f : 1f;
                mMediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                mMediaPlayer = null;
            }
        }
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            return mPausedPosition;
        }
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            return mVideoView.getCurrentPosition();
        }
        return mLastPosition;
    }

    public int getDuration() {
        return mMediaPlayer != null ? mVideoView.getDuration() : 0;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            mPausedPosition = getCurrentPositionWhenPlaying();
            mVideoView.pause();
            mCurrentState = CURRENT_STATE_PAUSE;
            mResumeOnVideoResume = true;
            mHandler.removeCallbacks(mProgressRunnable);
            showControls();
        }
    }

    /**
     * Resumes a video paused by onVideoPause. The VideoView loses its player with its surface
     * while the screen is away, so the kept position is restored whatever seek says.
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE && mResumeOnVideoResume) {
            mResumeOnVideoResume = false;
            resume();
        }
    }

    /**
     * Stops the playback and goes back to the cover. Used by GSYVideoManager; callers use
     * release() or GSYVideoManager.releaseAllVideos().
     */
    public void releaseVideo() {
        mHandler.removeCallbacks(mProgressRunnable);
        mVideoView.stopPlayback();
        mMediaPlayer = null;
        mCurrentState = CURRENT_STATE_NORMAL;
        mHadPrepared = false;
        mBuffering = false;
        mResumeOnVideoResume = false;
        mPausedPosition = 0;
        mLastPosition = 0;
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(stringForTime(0));
        mControlsShown = true;
        updateUi();
    }

    public void release() {
        releaseVideo();
        GSYVideoManager.instance().clearCurrentPlayer(this);
    }

    // ----------------------------------------------------------------------------- full screen

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /**
     * Lays a player of the same class over the activity and moves the playback to it.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mIfCurrentIsFullscreen) {
            return this;
        }
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = GSYVideoManager.scanForActivity(context);
        if (activity == null) {
            activity = GSYVideoManager.scanForActivity(getContext());
        }
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);

        GSYVideoPlayer full = createFullPlayer(activity);
        full.setId(FULLSCREEN_ID);
        full.mIfCurrentIsFullscreen = true;
        full.mParentPlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mTitleTextView.setText(mTitle);
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mRotateViewAuto = mRotateViewAuto;
        full.mLockLand = mLockLand;
        full.mAutoFullWithSize = mAutoFullWithSize;
        full.mShowFullAnimation = mShowFullAnimation;
        full.mNeedLockFull = mNeedLockFull;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mGSYVideoProgressListener = mGSYVideoProgressListener;
        full.mVideoWidth = mVideoWidth;
        full.mVideoHeight = mVideoHeight;
        full.mFullscreenButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);

        mStatusBarHidden = false;
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mStatusBarHidden = true;
        }
        mActionBarHidden = false;
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                mActionBarHidden = true;
            }
        }
        mOrientationChanged = false;
        boolean verticalVideo = mAutoFullWithSize && mVideoHeight > mVideoWidth;
        if (mLockLand && !verticalVideo) {
            mSavedOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(mRotateViewAuto
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mOrientationChanged = true;
        }

        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mShowFullAnimation) {
            full.setAlpha(0f);
            full.animate().alpha(1f).setDuration(300).start();
        }
        mFullPlayer = full;
        moveTo(full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Closes the full-screen player (called on either player) and moves the playback back.
     */
    public void clearFullscreen() {
        if (mIfCurrentIsFullscreen) {
            if (mParentPlayer != null) {
                mParentPlayer.clearFullscreen();
            }
            return;
        }
        GSYVideoPlayer full = mFullPlayer;
        if (full == null) {
            return;
        }
        mFullPlayer = null;
        Activity activity = GSYVideoManager.scanForActivity(full.getContext());
        if (activity != null) {
            if (mStatusBarHidden) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mActionBarHidden && activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) {
                    bar.show();
                }
            }
            if (mOrientationChanged) {
                activity.setRequestedOrientation(mSavedOrientation);
            }
        }
        mStatusBarHidden = false;
        mActionBarHidden = false;
        mOrientationChanged = false;
        full.moveTo(this);
        full.mHandler.removeCallbacksAndMessages(null);
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /**
     * Continues this player's playback on target from the same position; this one stops.
     */
    private void moveTo(GSYVideoPlayer target) {
        int state = mCurrentState;
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PAUSE) {
            // Here the target opens the url again and seeks to the position, so the full-screen
            // player decodes from scratch. The library keeps GSYVideoManager's one player running
            // and only gives it the new view's surface.
            int position = getCurrentPositionWhenPlaying();
            target.mHadPrepared = mHadPrepared;
            target.mVideoWidth = mVideoWidth;
            target.mVideoHeight = mVideoHeight;
            // GSYVideoManager stops this player when target starts
            target.startPrepare(position, state != CURRENT_STATE_PAUSE);
        } else {
            release();
        }
    }

    protected GSYVideoPlayer createFullPlayer(Context context) {
        try {
            return getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return new StandardGSYVideoPlayer(context);
        }
    }

    /**
     * Follows a rotation: landscape opens full screen, portrait closes it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // This stub ignores orientationUtils. The library's version uses it on the way back to
        // portrait and enables it again there.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && mFullPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mFullPlayer != null) {
            clearFullscreen();
        }
    }

    // ---------------------------------------------------------------------------------- touches

    private boolean onSurfaceTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = getCurrentPositionWhenPlaying();
                mSeekTarget = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                int duration = getDuration();
                // This stub only seeks on horizontal drags. The library's touch handling also maps
                // vertical drags to brightness on the left half and volume on the right half.
                if (mIsTouchWiget && !mLockCurr && duration > 0 && v.getWidth() > 0
                        && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                    float dx = event.getX() - mDownX;
                    if (mSeekTarget >= 0 || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        mSeekTarget = Math.max(0, Math.min(duration, mDownPosition + (int) (dx * duration / v.getWidth())));
                        mCurrentTimeTextView.setText(stringForTime(mSeekTarget));
                        mProgressBar.setProgress((int) (mSeekTarget * 100L / duration));
                        mControlsShown = true;
                        updateUi();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mSeekTarget >= 0) {
                    seekTo(mSeekTarget);
                    mSeekTarget = -1;
                    showControls();
                } else {
                    onSurfaceClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mSeekTarget = -1;
                return true;
            default:
                return true;
        }
    }

    private void onSurfaceClick() {
        if (mLockCurr) {
            mControlsShown = !mControlsShown;
            updateUi();
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            clickStartIcon();
            return;
        }
        if (mControlsShown) {
            mControlsShown = false;
            updateUi();
        } else {
            showControls();
        }
    }

    private void showControls() {
        mControlsShown = true;
        updateUi();
        mHandler.removeCallbacks(mHideRunnable);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
        }
    }

    protected void updateUi() {
        int state = mCurrentState;
        boolean idle = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                || state == CURRENT_STATE_AUTO_COMPLETE;
        boolean started = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE
                || state == CURRENT_STATE_PREPAREING;
        boolean loading = state == CURRENT_STATE_PREPAREING || (state == CURRENT_STATE_PLAYING && mBuffering);
        mThumbImageViewLayout.setVisibility(idle || (state == CURRENT_STATE_PREPAREING && !mHadPrepared) ? VISIBLE : INVISIBLE);
        mLoadingProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mStartButton.setVisibility(!mLockCurr && !loading && (mControlsShown || state != CURRENT_STATE_PLAYING) ? VISIBLE : GONE);
        mTopContainer.setVisibility(!mLockCurr && (mControlsShown || idle) ? VISIBLE : GONE);
        mBottomContainer.setVisibility(!mLockCurr && mControlsShown && started ? VISIBLE : GONE);
        mLockScreen.setImageResource(mLockCurr ? android.R.drawable.ic_secure : android.R.drawable.ic_partial_secure);
        mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull && (mControlsShown || mLockCurr) ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mHideRunnable);
    }

    private TextView newTimeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setPadding(dp(8), 0, dp(8), 0);
        view.setText(stringForTime(0));
        return view;
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
