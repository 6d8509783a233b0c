// Stand-in for the Baidu Map SDK (not served by any registry here): the plain map draws no compass.
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
