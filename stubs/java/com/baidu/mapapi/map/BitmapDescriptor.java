// Stand-in for the Baidu Map SDK (not served by any registry here): a marker image (the plain map draws none).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
