// Stand-in for Umeng social (not served): no sign-in service can be reached here, so
// getPlatformInfo reports the account of a local test platform user (set only by a test through
// setTestAccount) and fails when there is none. A platform counts as installed when its app is on
// the device or a test account is set for it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI sInstance;
    private static final Map<SHARE_MEDIA, Map<String, String>> sTestAccounts =
            new EnumMap<>(SHARE_MEDIA.class);

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /** Sets (or with a null uid clears) the local test user reported for a platform. */
    public static synchronized void setTestAccount(SHARE_MEDIA platform, String uid, String name,
                                                   String iconUrl) {
        if (uid == null) {
            sTestAccounts.remove(platform);
            return;
        }
        Map<String, String> account = new HashMap<>();
        account.put("uid", uid);
        account.put("name", name);
        account.put("iconurl", iconUrl);
        sTestAccounts.put(platform, account);
    }

    private static synchronized Map<String, String> testAccount(SHARE_MEDIA platform) {
        Map<String, String> account = sTestAccounts.get(platform);
        return account == null ? null : new HashMap<>(account);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return testAccount(platform) != null || isAppInstalled(activity, platform);
    }

    static boolean isAppInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The options have nothing to change here (see UMShareConfig). */
    public void setShareConfig(UMShareConfig config) {
    }

    /** No platform screen is ever started, so there is no result to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The activity is not used, because nothing is started; Umeng uses it to open the platform's
     * app or sign-in screen.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform,
                                final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> account = testAccount(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account != null) {
                    listener.onComplete(platform, 0, account);
                } else {
                    listener.onError(platform, 0,
                            new IllegalStateException("没有可用的" + platform + "登录服务"));
                }
            }
        });
    }
}
