/*
 * Turns a latitude/longitude into a nearby point of interest through the Baidu reverse-geocoding
 * service and hands it to a caller-supplied callback. One shared instance holds a single GeoCoder.
 * Each call to LatToAddress destroys the previous GeoCoder, makes a fresh one, attaches a listener
 * and starts a reverse lookup within a radius of 200 using the new-version option. The answer
 * arrives asynchronously in the listener. When a callback is given, the listener calls exactly one
 * of OnSuccess or OnFail for that answer.
 */
package com.lanvavel.tianjinaccessibility.baidu;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.orhanobut.logger.Logger;

import java.util.List;

public class GeoCoderUtil {

    private static GeoCoderUtil instance = new GeoCoderUtil();
    /**
     * Holds only the latest lookup's GeoCoder and is replaced on every call, so lookups never run
     * side by side.
     */
    private GeoCoder mSearch;

    private GeoCoderUtil() {

    }

    public static GeoCoderUtil getInstance() {
        return instance;
    }

    /**
     * 通过经纬度拿到详情地址
     */
    public void LatToAddress(LatLng latLng, final OnGetGeoCodeResult onGetGeoCodeResult) {

        // The previous lookup's instance is freed before a new one is made, so an answer still
        // pending for it is dropped.
        if (mSearch != null) {
            mSearch.destroy();
        }
        // 创建地理编码检索实例
        mSearch = GeoCoder.newInstance();

        // 设置反地理编码检索结果监听者
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            /**
             * 地址逆编码查询结果回调函数。
             *
             * @param result 地址逆编码查询结果
             */
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详细地址获取失败
                    if (onGetGeoCodeResult != null) {
                        onGetGeoCodeResult.OnFail();
                    }
                    return;
                }

                Logger.d("详细地址:" + result.getAddress());
                String city_code = result.getCityCode();
                List<PoiInfo> poiInfos = result.getPoiList();
                // Success needs at least one POI, and only the first one in the service's list is
                // passed on. An empty or null list counts as failure.
                if (onGetGeoCodeResult != null && poiInfos != null && poiInfos.size() >= 1) {

                    onGetGeoCodeResult.OnSuccess(poiInfos.get(0));
                } else if (onGetGeoCodeResult != null) {
                    onGetGeoCodeResult.OnFail();
                }


            }

            /**
             * 地理编码查询结果回调函数。
             *
             * @param result 地理编码查询结果
             */
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }
        });

        // 设置反地理编码检索参数
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(200).newVersion(1));
    }

    public interface OnGetGeoCodeResult {

        void OnSuccess(PoiInfo poiInfo);

        void OnFail();
    }
}
