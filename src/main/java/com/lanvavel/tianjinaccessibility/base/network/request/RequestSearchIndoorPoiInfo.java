package com.lanvavel.tianjinaccessibility.base.network.request;

/**
 * The indoor point tapped at lat/lon on floor sslc.
 */
public class RequestSearchIndoorPoiInfo {
    private String sslc;
    private double lat;
    private double lon;

    public void setSslc(String sslc) {
        this.sslc = sslc;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
