/*
 * Groups a list of WzaPoiInfo points with a single MegerCenter value held in center.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.MegerCenter;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

import java.util.List;

public class ResponseSearchWzxPoiMerge {
    public MegerCenter center;
    public List<WzaPoiInfo> points;
}
