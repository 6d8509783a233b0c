// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult {
    private final List<PoiDetailInfo> poiDetailInfoList;

    PoiDetailSearchResult(List<PoiDetailInfo> list) {
        this.poiDetailInfoList = list;
    }

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return poiDetailInfoList;
    }
}
