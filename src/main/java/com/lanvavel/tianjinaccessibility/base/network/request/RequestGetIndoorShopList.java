package com.lanvavel.tianjinaccessibility.base.network.request;

/**
 * Map bounds to list indoor venues in: lat1/lon1 the south-west corner, lat2/lon2 the north-east.
 */
public class RequestGetIndoorShopList {
    private double lat1;
    private double lon1;
    private double lat2;
    private double lon2;

    public void setLat1(double lat1) {
        this.lat1 = lat1;
    }

    public void setLon1(double lon1) {
        this.lon1 = lon1;
    }

    public void setLat2(double lat2) {
        this.lat2 = lat2;
    }

    public void setLon2(double lon2) {
        this.lon2 = lon2;
    }
}
