// Stand-in for the Baidu panorama SDK (not served by any registry here): spherical Mercator metres to and
// from degrees.
package com.baidu.lbsapi.tools;

public class CoordinateConverter {
    private static final double R = 6378137;

    public static Point LLConverter2MC(double longitude, double latitude) {
        return new Point(R * Math.toRadians(longitude), R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    public static Point MCConverter2LL(double x, double y) {
        return new Point(Math.toDegrees(x / R), Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2));
    }
}
