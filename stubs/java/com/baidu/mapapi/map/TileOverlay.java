// Stand-in for the Baidu Map SDK (not served by any registry here): a tile layer on a BaiduMap.
package com.baidu.mapapi.map;

public class TileOverlay {
    private BaiduMap map;

    TileOverlay(BaiduMap map) {
        this.map = map;
    }

    /** Nothing is cached by the plain map, so clearing always succeeds. */
    public boolean clearTileCache() {
        return true;
    }

    public void removeTileOverlay() {
        if (map != null) {
            map.removeTileOverlay(this);
        }
        map = null;
    }
}
