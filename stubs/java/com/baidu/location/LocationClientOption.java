// Stand-in for the Baidu Location SDK (not served by any registry here). Only the scan span and the GPS
// switch change what LocationClient does; the other settings concern Baidu's own positioning service.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between reports; below 1000 the position is reported once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int millis) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
