package com.bm.library.widgets.netstatus;

/**
 * 网络状态改变观察者，
 * 在网络状态变化时会调用其中对应的方法
 */
public class NetChangeObserver {
    /**
     * 网络联通时调用的方法
     */
    public void onNetConnected(NetUtils.NetType type) {
    }
    /**
     * 当前没有网络时调用的方法
     */
    public void onNetDisConnect() {
    }
}
