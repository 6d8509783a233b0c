// Stand-in for the Baidu Map SDK (not served by any registry here).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
