/*
 * Wraps a list of WzaHisPoiInfoItem records in the public field lst.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import java.util.List;

public class WzaHisPoiInfo {
    public List<WzaHisPoiInfoItem> lst;
}
