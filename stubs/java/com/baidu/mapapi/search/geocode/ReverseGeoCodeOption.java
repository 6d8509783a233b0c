// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;
    int radius = 1000;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** Metres around the point for the POI list. */
    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Only the new answer format exists here. */
    public ReverseGeoCodeOption newVersion(int version) {
        return this;
    }
}
