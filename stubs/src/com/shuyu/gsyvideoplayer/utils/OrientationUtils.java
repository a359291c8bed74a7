// Stand-in for GSYVideoPlayer (not served): turns the activity with the device. While enabled, an
// OrientationEventListener asks for landscape when the phone is held sideways and for portrait
// when it is upright; resolveByClick switches by hand, and the sensor is then ignored until the
// phone is held the way the screen now is.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;
    private static final int REVERSE_LANDSCAPE = 2;

    private final Activity mActivity;
    private OrientationEventListener mOrientationEventListener;
    private int mScreenType = PORTRAIT;
    private boolean mEnable = true;
    private boolean mClick;

    /**
     * player is the one the screen turns for; the turning itself only needs the activity.
     */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || !mEnable) {
                    return;
                }
                int type;
                if (degrees >= 330 || degrees <= 30) {
                    type = PORTRAIT;
                } else if (degrees >= 240 && degrees <= 300) {
                    type = LANDSCAPE;
                } else if (degrees >= 60 && degrees <= 120) {
                    type = REVERSE_LANDSCAPE;
                } else {
                    return;
                }
                if (mClick) {
                    // a hand-made switch holds until the phone is turned the same way
                    if ((type == PORTRAIT) == (mScreenType == PORTRAIT)) {
                        mClick = false;
                    }
                    return;
                }
                if (type != mScreenType) {
                    setScreenType(type);
                }
            }
        };
        mOrientationEventListener.enable();
    }

    private void setScreenType(int type) {
        mScreenType = type;
        if (type == LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (type == REVERSE_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (mOrientationEventListener != null) {
            if (enable) {
                mOrientationEventListener.enable();
            } else {
                mOrientationEventListener.disable();
            }
        }
    }

    /**
     * Switches between portrait and landscape by hand (the full-screen button).
     */
    public void resolveByClick() {
        mClick = true;
        setScreenType(mScreenType == PORTRAIT ? LANDSCAPE : PORTRAIT);
    }

    /**
     * Back to portrait if the screen was turned.
     */
    public void backToProtVideo() {
        if (mScreenType != PORTRAIT) {
            mClick = true;
            setScreenType(PORTRAIT);
        }
    }

    public void releaseListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }
}
