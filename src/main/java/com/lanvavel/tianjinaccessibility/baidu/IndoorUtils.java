/*
 * Builds tile-layer URL strings for the accessibility map and picks the nearest entry from a list
 * of indoor records. Each URL builder first requires a map with a non-null status and bounds, and
 * returns an empty string otherwise. It then appends key:value pairs joined by ';' to a base
 * template from Urls whose tail is 'viewparams='. The three per-building builders differ only in
 * their base template, and each sends the floor and the record's dwbh value.
 */
package com.lanvavel.tianjinaccessibility.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lanvavel.tianjinaccessibility.base.Urls;
import com.lanvavel.tianjinaccessibility.bean.IndoorInfo;

import java.net.URLEncoder;
import java.util.List;

public class IndoorUtils {

    /**
     * 生成无障碍tile图层链接
     */
    public static String generateIndoorUrl(BaiduMap baiduMap) {
        if (baiduMap == null || baiduMap.getMapStatus() == null || baiduMap.getMapStatus().bound == null)
            return "";

        LatLng lb;
        LatLng rt;
        // The visible bounds only decide whether a URL is built; their values never reach the
        // output.
        LatLngBounds latLngBounds = baiduMap.getMapStatus().bound;
        if (latLngBounds != null) {
            // 使用固定的范围，而非当前地图可视范围
            lb = new LatLng(40.397550, 118.211228);
            rt = new LatLng(38.500654, 116.353101);
        } else {
            return "";
        }

        // The output is the template followed by lon1:<a>;lat1:<b>;lon2:<c>;lat2:<d>. Each
        // coordinate comes from the two fixed points above and is written by Java's
        // double-to-string conversion.
        StringBuffer stringBuffer = new StringBuffer()
                .append(Urls.UrlTileProvider)
                .append("lon1:").append(lb.longitude).append(";")
                .append("lat1:").append(lb.latitude).append(";")
                .append("lon2:").append(rt.longitude).append(";")
                .append("lat2:").append(rt.latitude);
        return stringBuffer.toString();
    }

    /**
     * 生成到物链接
     */
    public static String generateSignIndoorUrl(BaiduMap baiduMap, String floorNumber, IndoorInfo mIndoorInfo) {
        if (baiduMap == null || baiduMap.getMapStatus() == null || baiduMap.getMapStatus().bound == null)
            return "";

        LatLngBounds latLngBounds = baiduMap.getMapStatus().bound;
        if (latLngBounds == null) {
            return "";
        }

        // Yields the template plus f:<floor>;dwbh:<encoded dwbh>. The one-argument
        // URLEncoder.encode uses the platform default charset, and a null mIndoorInfo throws a
        // NullPointerException.
        StringBuffer stringBuffer = new StringBuffer()
                .append(Urls.UrlSignTileProvider)
                .append("f:").append(floorNumber)
                .append(";")
                .append("dwbh:")
                .append(URLEncoder.encode(mIndoorInfo.getDwbh()));
        return stringBuffer.toString();
    }

    /**
     * 生成到物链接
     */
    public static String generateSignPoiIndoorUrl(BaiduMap baiduMap, String floorNumber, IndoorInfo mIndoorInfo) {
        if (baiduMap == null || baiduMap.getMapStatus() == null || baiduMap.getMapStatus().bound == null)
            return "";

        LatLngBounds latLngBounds = baiduMap.getMapStatus().bound;
        if (latLngBounds == null) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer()
                .append(Urls.UrlSignPoiTileProvider)
                .append("f:").append(floorNumber)
                .append(";")
                .append("dwbh:")
                .append(URLEncoder.encode(mIndoorInfo.getDwbh()));
        return stringBuffer.toString();
    }

    /**
     * 生成到物和PoiId链接
     */
    public static String generateSignIdoorAndPoiIndoorUrl(BaiduMap baiduMap, String floorNumber, IndoorInfo mIndoorInfo) {
        if (baiduMap == null || baiduMap.getMapStatus() == null || baiduMap.getMapStatus().bound == null)
            return "";

        LatLngBounds latLngBounds = baiduMap.getMapStatus().bound;
        if (latLngBounds == null) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer()
                .append(Urls.UrlSignIdoorAndPoiTileProvider)
                .append("f:").append(floorNumber)
                .append(";")
                .append("dwbh:")
                .append(URLEncoder.encode(mIndoorInfo.getDwbh()));
        return stringBuffer.toString();
    }


    /**
     * 选出离给定位置最近的室内信息
     */
    public static IndoorInfo chooseNearIndoor(List<IndoorInfo> list, LatLng latLng) {
        double minDistance = 0;
        IndoorInfo indoorInfo = null;
        // A single entry is returned without measuring any distance. An empty list skips the loop
        // and returns null.
        if (list.size() == 1) {
            indoorInfo = list.get(0);
        } else {
            for (int i = 0; i < list.size(); i++) {
                IndoorInfo indoorInfoTmp = list.get(i);
                // Distance is measured from the given point to each record's WGS84 latitude and
                // longitude, wrapped in a LatLng.
                double distance = DistanceUtil.getDistance(latLng, new LatLng(indoorInfoTmp.getWgs84Lat(), indoorInfoTmp.getWgs84Lon()));
                // The null check seeds the minimum with the first entry. The strict comparison
                // keeps the earlier entry on ties, so distances 120, 80, 80 pick the second.
                if (indoorInfo == null || distance < minDistance) {
                    minDistance = distance;
                    indoorInfo = indoorInfoTmp;
                }
            }
        }
        return indoorInfo;
    }


}
