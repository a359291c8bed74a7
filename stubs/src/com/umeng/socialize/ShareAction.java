// Stand-in for Umeng social (not served): shares a link by handing its text to the platform's
// app with ACTION_SEND; with no such app on the device it reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private BaseMediaObject mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        mMedia = video;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                doShare();
            }
        });
    }

    private void doShare() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        if (mPlatform == null || !UMShareAPI.isAppInstalled(mActivity, mPlatform)) {
            if (mListener != null) {
                mListener.onError(mPlatform, new IllegalStateException("没有安装应用"));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        if (mMedia != null) {
            if (!TextUtils.isEmpty(mMedia.getTitle())) {
                text.append(mMedia.getTitle()).append('\n');
            }
            if (!TextUtils.isEmpty(mMedia.getDescription())) {
                text.append(mMedia.getDescription()).append('\n');
            }
            if (!TextUtils.isEmpty(mMedia.toUrl())) {
                text.append(mMedia.toUrl());
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(mPlatform.getPackageName());
        if (mMedia != null && mMedia.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            mActivity.startActivity(intent);
            if (mListener != null) {
                // Called as soon as the platform app's screen opens, before the user has shared
                // anything, and onCancel is never called; Umeng reports onResult only for a
                // completed share.
                mListener.onResult(mPlatform);
            }
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }
}
