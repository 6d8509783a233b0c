// Stand-in for the Baidu Map SDK (not served by any registry here). The plain map draws nothing, so
// anchor, drag, perspective and screen-position settings have no effect.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    public MarkerOptions fixedScreenPosition(Point point) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        Marker marker = new Marker(position, icon, extraInfo);
        marker.zIndex = zIndex;
        return marker;
    }
}
