package com.lanvavel.tianjinaccessibility.base.network.request;

/**
 * Facilities inside the visible bounds (lat1/lon1 south-west, lat2/lon2 north-east) around the
 * user at mylat/mylon; sslc the floor ("" outdoors), wbm the category code ("" for all).
 */
public class RequestSearchAccessibility {
    private double mylat;
    private double mylon;
    private double lat1;
    private double lon1;
    private double lat2;
    private double lon2;
    private String sslc = "";
    private String wbm = "";

    public void setMylat(double mylat) {
        this.mylat = mylat;
    }

    public void setMylon(double mylon) {
        this.mylon = mylon;
    }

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

    public void setSslc(String sslc) {
        this.sslc = sslc;
    }

    public void setWbm(String wbm) {
        this.wbm = wbm;
    }
}
