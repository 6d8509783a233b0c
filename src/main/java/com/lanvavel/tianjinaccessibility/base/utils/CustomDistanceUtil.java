package com.lanvavel.tianjinaccessibility.base.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class CustomDistanceUtil {

    /**
     * Straight-line distance between two points as text: "N米" or "x.x公里".
     */
    public static String getDistance(LatLng from, LatLng to) {
        return BaseUtil.m2mkm((int) DistanceUtil.getDistance(from, to));
    }
}
