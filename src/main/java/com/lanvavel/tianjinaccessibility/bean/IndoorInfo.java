/*
 * Serializable record of one indoor venue, with only getters and no constructor arguments, so its
 * fields are set reflectively, for example by a JSON parser. It can also be passed as an Intent
 * extra.
 */
package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

/**
 * 室内场馆信息: venue code dwbh, its floors lcqd ("B1,F1,F2") and its centre.
 */
public class IndoorInfo implements Serializable {
    private int keyid;
    private String name;
    private String dwbh;
    private String lcqd;
    private double wgs84Lat;
    private double wgs84Lon;

    public int getKeyid() {
        return keyid;
    }

    public String getName() {
        return name;
    }

    public String getDwbh() {
        return dwbh;
    }

    public String getLcqd() {
        return lcqd;
    }

    public double getWgs84Lat() {
        return wgs84Lat;
    }

    public double getWgs84Lon() {
        return wgs84Lon;
    }
}
