// Stand-in for the Baidu Map SDK (not served by any registry here): map point to view pixel, by the same
// scale the map's bounds use.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        MapStatus s = map.getMapStatus();
        double mpp = BaiduMap.metresPerPixel(s.zoom);
        double dx = (p.longitude - s.target.longitude) * BaiduMap.METRES_PER_DEGREE * Math.cos(Math.toRadians(s.target.latitude)) / mpp;
        double dy = (p.latitude - s.target.latitude) * BaiduMap.METRES_PER_DEGREE / mpp;
        return new Point((int) Math.round(map.width() / 2.0 + dx), (int) Math.round(map.height() / 2.0 - dy));
    }
}
