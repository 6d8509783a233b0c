// Stand-in for the Baidu panorama SDK (not served by any registry here): x is longitude or Mercator x,
// y latitude or Mercator y.
package com.baidu.lbsapi.tools;

public class Point {
    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
