// Stand-in for the Baidu Map SDK (not served by any registry here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        super(null);
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
