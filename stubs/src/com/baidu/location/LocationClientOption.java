// Stand-in for the Baidu location SDK (not served): the options of a LocationClient. The one mode,
// Hight_Accuracy, uses the network provider and, with openGps, GPS; scanSpan is the report interval
// in ms (under 1000: report once); isNeedAddress asks for the city; enableSimulateGps false drops
// mock locations. The SDK-process, crash-report and Wi-Fi cache options have nothing to act on here.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean locationNotify;
    boolean enableSimulateGps;
    boolean isNeedAddress;

    /**
     * The mode is ignored here, and the providers come only from openGps. In the SDK,
     * Battery_Saving skips GPS and Device_Sensors uses GPS alone.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Also report a new GPS fix as soon as it comes, between the scans.
     */
    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
