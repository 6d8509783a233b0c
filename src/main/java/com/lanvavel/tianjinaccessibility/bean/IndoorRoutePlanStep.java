package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

/**
 * One segment of an indoor route, from lat1/lon1 to lat2/lon2.
 */
public class IndoorRoutePlanStep implements Serializable {
    private double lat1;
    private double lon1;
    private double lat2;
    private double lon2;

    public double getLat1() {
        return lat1;
    }

    public double getLon1() {
        return lon1;
    }

    public double getLat2() {
        return lat2;
    }

    public double getLon2() {
        return lon2;
    }
}
