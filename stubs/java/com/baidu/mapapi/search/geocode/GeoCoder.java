// Stand-in for the Baidu Search SDK (not served by any registry here): reverse geocoding from the sample
// places of stubs/data instead of Baidu's servers.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SampleData;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    /** A point farther than this from every sample place has no address. */
    private static final double MAX_ADDRESS_DISTANCE = 20000;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The address and city of the nearest place, and the places within the radius. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng at = option.location;
        List<SampleData.Place> places = new ArrayList<>(SampleData.get().places);
        places.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(at, p.location())));
        SampleData.Place nearest = places.get(0);
        double distance = DistanceUtil.getDistance(at, nearest.location());
        final ReverseGeoCodeResult result;
        if (distance > MAX_ADDRESS_DISTANCE) {
            result = new ReverseGeoCodeResult(at, null, null, null, null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> pois = new ArrayList<>();
            for (SampleData.Place p : places) {
                if (DistanceUtil.getDistance(at, p.location()) <= option.radius) {
                    pois.add(p.toPoiInfo());
                }
            }
            result = new ReverseGeoCodeResult(at, nearest.address, nearest.name + "附近" + Math.round(distance) + "米",
                    SampleData.get().cityCode(nearest.city), pois);
        }
        SampleData.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
