// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    /** Null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
