// Stand-in for the Baidu Search SDK (not served by any registry here): answers from the sample places of
// stubs/data instead of Baidu's servers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SampleData;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places of the city whose name or category holds the keyword, in data order. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<SampleData.Place> hits = new ArrayList<>();
        for (SampleData.Place p : SampleData.get().searchablePlaces()) {
            if (SampleData.sameCity(p.city, option.city) && matches(p, option.keyword)) {
                hits.add(p);
            }
        }
        deliver(hits, option.pageNum, option.pageCapacity, option.scope == 2);
        return true;
    }

    /** Places within the radius whose name or category holds the keyword, nearest first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<SampleData.Place> hits = new ArrayList<>();
        for (SampleData.Place p : SampleData.get().searchablePlaces()) {
            if (centre != null && matches(p, option.keyword) && DistanceUtil.getDistance(centre, p.location()) <= option.radius) {
                hits.add(p);
            }
        }
        hits.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(centre, p.location())));
        // Nearby hits never get a PoiDetailInfo attached, even when the caller wants the tag.
        deliver(hits, option.pageNum, option.pageCapacity, false);
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static boolean matches(SampleData.Place p, String keyword) {
        return keyword != null && !keyword.isEmpty() && (p.name.contains(keyword) || p.tag.contains(keyword));
    }

    private void deliver(List<SampleData.Place> hits, int pageNum, int pageCapacity, boolean details) {
        List<PoiInfo> page = new ArrayList<>();
        for (int i = pageNum * pageCapacity; i >= 0 && i < hits.size() && i < (pageNum + 1) * pageCapacity; i++) {
            PoiInfo info = hits.get(i).toPoiInfo();
            if (details) {
                info.setPoiDetailInfo(new PoiDetailInfo(hits.get(i).tag));
            }
            page.add(info);
        }
        final PoiResult result = new PoiResult(page.isEmpty() ? null : page);
        if (page.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        SampleData.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }
}
