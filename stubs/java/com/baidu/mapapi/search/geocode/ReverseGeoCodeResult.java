// Stand-in for the Baidu Search SDK (not served by any registry here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Carries only the point, address, description, city code and nearby places; the SDK's
 * reverse-geocoding result also has structured address parts such as getAddressDetail.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;
    private final String sematicDescription;
    private final String cityCode;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(LatLng location, String address, String sematicDescription, String cityCode, List<PoiInfo> poiList) {
        this.location = location;
        this.address = address;
        this.sematicDescription = sematicDescription;
        this.cityCode = cityCode;
        this.poiList = poiList;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /** E.g. "和平广场附近35米". */
    public String getSematicDescription() {
        return sematicDescription;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** Places within the asked radius, nearest first. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
