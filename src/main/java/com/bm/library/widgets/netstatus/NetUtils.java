package com.bm.library.widgets.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtils {

    public enum NetType {
        WIFI, MOBILE, NONE
    }

    public static NetType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        return NetType.MOBILE;
    }
}
