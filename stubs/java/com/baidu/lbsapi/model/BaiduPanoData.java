// Stand-in for the Baidu panorama SDK (not served by any registry here): the street panorama at a point.
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String pid;
    private final String name;
    private final double x;
    private final double y;

    /** A null pid means there is no street panorama here. */
    public BaiduPanoData(String pid, String name, double x, double y) {
        this.pid = pid;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    /** Mercator x in metres. */
    public double getX() {
        return x;
    }

    /** Mercator y in metres. */
    public double getY() {
        return y;
    }
}
