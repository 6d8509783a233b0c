// Stand-in for Baidu's map sample code "overlayutil" (not served by any registry here): a bus line as one
// marker per station (in station order, first in the list) and a polyline through them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay extends OverlayManager {
    private BusLineResult mBusLineResult;
    private int poi = -1;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        mBusLineResult = result;
    }

    /** The station drawn above the others. */
    public void setPoi(int index) {
        poi = index;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mBusLineResult == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        List<BusLineResult.BusStation> stations = mBusLineResult.getStations();
        for (int i = 0; i < stations.size(); i++) {
            options.add(new MarkerOptions().position(stations.get(i).getLocation()).zIndex(i == poi ? 10 : 0));
            points.add(stations.get(i).getLocation());
        }
        if (points.size() > 1) {
            options.add(new PolylineOptions().width(10).color(0xFF2C8BDF).points(points));
        }
        return options;
    }

    /** Centres the map on one point at street level. */
    public void zoomToSpan(LatLng point) {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(18).build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = mOverlayList.indexOf(marker);
        return index >= 0 && index < mBusLineResult.getStations().size() && onBusStationClick(index);
    }

    /** Called with the station's index when its marker is tapped; true when handled. */
    public boolean onBusStationClick(int index) {
        return false;
    }
}
