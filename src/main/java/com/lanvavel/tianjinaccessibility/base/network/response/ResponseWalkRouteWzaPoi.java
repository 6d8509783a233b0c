/*
 * Wraps a list of WzaPoiInfo entries in lst, the same shape as ResponseSearchWzxPoiList.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

import java.util.List;

public class ResponseWalkRouteWzaPoi {
    public List<WzaPoiInfo> lst;
}
