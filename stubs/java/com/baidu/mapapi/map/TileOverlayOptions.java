// Stand-in for the Baidu Map SDK (not served by any registry here). The plain map fetches and draws no tiles,
// so these settings have no effect.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class TileOverlayOptions {

    public TileOverlayOptions tileProvider(UrlTileProvider provider) {
        return this;
    }

    public TileOverlayOptions setMaxTileTmp(int bytes) {
        return this;
    }

    public TileOverlayOptions setPositionFromBounds(LatLngBounds bounds) {
        return this;
    }
}
