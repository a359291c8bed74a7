/*
 * Keeps an app-wide Context and Handler in static fields and caches four user strings (token,
 * uuid, user id, avatar), each mirrored in SpUtil under a key of the same name. Getters return the
 * field and, when it is empty, reload it from SpUtil with a default of ""; setters ignore null and
 * write both the field and SpUtil. Every accessor depends on mContext, which onCreate sets.
 */
package com.bm.library;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.bm.library.utils.SpUtil;
import com.bm.library.utils.StringUtils;

import java.io.File;
import java.util.UUID;

public class BaseApplication extends Application {
    private static Context mContext;
    private static Handler mHandler;
    private String token;

    private String uuid;
    private String userId;
    private String avatar;

    @Override
    public void onCreate() {
        super.onCreate();
        // Handler() binds to the creating thread's looper, and onCreate runs on the main thread,
        // so posts land there.
        mHandler = new Handler();
        // Must be set before getUuid below, which passes mContext to SpUtil.
        mContext = getApplicationContext();

        // A uuid is generated only when none is stored; otherwise the stored one is kept.
        if (StringUtils.isEmpty(getUuid())) {
            setUuid(UUID.randomUUID().toString());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can load.
        MultiDex.install(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getHanlder() {
        return mHandler;
    }

    public void setUserToken(String token) {
        // Null is ignored and the old token stays; an empty string is stored as is.
        if (token != null) {
            this.token = token;
            SpUtil.putString(mContext, "token", token);
        }
    }

    public String getToken() {
        if (StringUtils.isEmpty(this.token)) {
            this.token = SpUtil.getString(mContext, "token", "");
        }
        return this.token;
    }

    public void removeToken() {
        // Both copies are dropped, so getToken then returns the "" default.
        token = null;
        SpUtil.removeString(mContext, "token");
    }

    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    @Override
    public File getCacheDir() {
        // The external cache is used when storage is mounted and the directory exists or can be
        // created; otherwise the internal cache is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDir = getExternalCacheDir();
            if (externalDir != null && (externalDir.exists() || externalDir.mkdirs())) {
                return externalDir;
            }
        }
        return super.getCacheDir();
    }


    public String getUuid() {
        if (StringUtils.isEmpty(this.uuid)) {
            this.uuid = SpUtil.getString(mContext, "uuid", "");
        }
        return this.uuid;
    }

    public void setUuid(String uuid) {
        if (uuid != null) {
            this.uuid = uuid;
            SpUtil.putString(mContext, "uuid", uuid);
        }
    }

    public String getLoginUserId() {
        if (StringUtils.isEmpty(this.userId)) {
            this.userId = SpUtil.getString(mContext, "userId", "");
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        if (userId != null) {
            this.userId = userId;
            SpUtil.putString(mContext, "userId", userId);
        }
    }

    public String getAvatar() {
        if (StringUtils.isEmpty(this.avatar)) {
            this.avatar = SpUtil.getString(mContext, "avatar", "");
        }
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        if (avatar != null) {
            this.avatar = avatar;
            SpUtil.putString(mContext, "avatar", avatar);
        }
    }

}
