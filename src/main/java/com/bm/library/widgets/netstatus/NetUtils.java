/*
 * Holds the connection kinds the app tells apart: WiFi, mobile, or none.
 */
package com.bm.library.widgets.netstatus;

/**
 * 网络状态工具
 */
public class NetUtils {

    public enum NetType {
        WIFI, MOBILE, NONE
    }
}
