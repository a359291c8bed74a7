// Stand-in for the Baidu location SDK (not served): receives the locations of a LocationClient, on
// the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
