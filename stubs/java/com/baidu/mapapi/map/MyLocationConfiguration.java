// Stand-in for the Baidu Map SDK (not served by any registry here): the style of the location dot, which the plain map does not draw.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        NORMAL, FOLLOWING
    }
}
