// Stand-in for Baidu's map sample code "overlayutil" (not served by any registry here): puts a group of
// overlays on a BaiduMap, takes them off again and zooms to them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The overlays to add, built from the data set on the overlay. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Replaces this overlay's previous overlays on the map. */
    public final void addToMap() {
        removeFromMap();
        mOverlayList = mBaiduMap.addOverlays(getOverlayOptions());
    }

    public final void removeFromMap() {
        for (Overlay o : mOverlayList) {
            o.remove();
        }
        mOverlayList = new ArrayList<>();
    }

    public void zoomToSpan() {
        zoomToSpan(new ArrayList<LatLng>());
    }

    /** Zooms to every point of the added overlays plus the given ones. */
    protected void zoomToSpan(List<LatLng> extra) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<LatLng> points = new ArrayList<>(extra);
        for (Overlay o : mOverlayList) {
            if (o instanceof Marker) {
                points.add(((Marker) o).getPosition());
            } else if (o instanceof Polyline) {
                points.addAll(((Polyline) o).getPoints());
            }
        }
        if (points.isEmpty()) {
            return;
        }
        for (LatLng p : points) {
            builder.include(p);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
