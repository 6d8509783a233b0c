// Stand-in for Baidu's map sample code "overlayutil" (not served by any registry here): a transit route as
// one polyline per step and markers at its start and end.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MassTransitRouteOverlay extends OverlayManager {
    private MassTransitRouteLine mRouteLine;
    private LatLng start;
    private LatLng end;

    public MassTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(MassTransitRouteLine line) {
        mRouteLine = line;
    }

    /** The trip's own start, included by zoomToSpanZ. */
    public void setStartLat(LatLng start) {
        this.start = start;
    }

    public void setEndLat(LatLng end) {
        this.end = end;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> all = new ArrayList<>();
        for (List<MassTransitRouteLine.TransitStep> group : mRouteLine.getNewSteps()) {
            MassTransitRouteLine.TransitStep step = group.get(0);
            boolean walk = step.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK;
            options.add(new PolylineOptions().width(10).color(0xFF2C8BDF).dottedLine(walk).points(step.getWayPoints()));
            all.addAll(step.getWayPoints());
        }
        if (!all.isEmpty()) {
            options.add(new MarkerOptions().position(all.get(0)).icon(getStartMarker()).zIndex(10));
            options.add(new MarkerOptions().position(all.get(all.size() - 1)).icon(getTerminalMarker()).zIndex(10));
        }
        return options;
    }

    /** Zooms to the route together with the trip's start and end. */
    public void zoomToSpanZ() {
        List<LatLng> extra = new ArrayList<>();
        for (LatLng p : Arrays.asList(start, end)) {
            if (p != null) {
                extra.add(p);
            }
        }
        zoomToSpan(extra);
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
