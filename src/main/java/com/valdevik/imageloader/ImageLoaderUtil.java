/*
 * Entry point for image loads. It checks the request and the caller's context, then hands the load
 * to a strategy, Glide by default. It also offers a coarse check of the network type.
 */
package com.valdevik.imageloader;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>图片加载入口，默认用Glide策略</p>
 */
public class ImageLoaderUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 4;

    /**
     * 为true时，strategy为1的图片只在WiFi下从网络加载
     */
    public static boolean wifiFlag = false;

    /**
     * Set only in the constructor, so each instance holds its own Glide strategy.
     */
    private BaseImageLoaderStrategy mStrategy;

    public ImageLoaderUtil() {
        mStrategy = new GlideImageLoaderStrategy();
    }

    public void loadImage(Context context, ImageLoader loader) {
        // Without a context, a loader or a target view nothing is loaded, and the call returns
        // silently.
        if (context == null || loader == null || loader.getImgView() == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            // Glide refuses loads for a destroyed activity (a late network callback).
            return;
        }
        mStrategy.loadImage(context, loader);
    }

    /**
     * @return 0 无网络，1 移动网络等其他网络，4 WiFi
     */
    public static int getNetWorkType(Context context) {
        // Needs a non-null context; the service is looked up through its application context.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
