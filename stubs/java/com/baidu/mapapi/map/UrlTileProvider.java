// Stand-in for the Baidu Map SDK (not served by any registry here): names the tiles of a tile layer.
package com.baidu.mapapi.map;

public interface UrlTileProvider {
    /** A URL template with {x}, {y} and {z}. */
    String getTileUrl();

    int getMaxDisLevel();

    int getMinDisLevel();
}
