/*
 * Wraps a list of WzaPoiInfo entries in the public field lst.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

import java.util.List;

public class ResponseSearchWzxPoiList {
    public List<WzaPoiInfo> lst;
}
