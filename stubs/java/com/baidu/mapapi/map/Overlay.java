// Stand-in for the Baidu Map SDK (not served by any registry here): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    int zIndex;
    private Bundle extraInfo;

    Overlay(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
        map = null;
    }

    public boolean isVisible() {
        return true;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
