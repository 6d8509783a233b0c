/*
 * Wraps a single IndoorPoiInfo object in the public field obj.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import com.lanvavel.tianjinaccessibility.bean.IndoorPoiInfo;

public class IndoorPoiInfoResponse {
    public IndoorPoiInfo obj;
}
