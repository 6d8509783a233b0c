// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUids;

    /** One uid, or several separated by commas. */
    public PoiDetailSearchOption poiUids(String poiUids) {
        this.poiUids = poiUids;
        return this;
    }
}
