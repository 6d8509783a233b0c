/*
 * Carries a path string plus sslc, which defaults to an empty string.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestSearchWZAPoiByWalkRoute {
    public String path;
    public String sslc="";
}
