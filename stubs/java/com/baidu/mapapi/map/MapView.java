// Stand-in for the Baidu Map SDK (not served by any registry here): a plain view that holds its BaiduMap and
// the map's info window.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.onViewSized();
        }
    }

    public void setZoomControlsPosition(Point point) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }
}
