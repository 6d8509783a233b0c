// Stand-in for the Baidu Map SDK (not served by any registry here): there is no native engine to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    /** Coordinates here are always BD09LL, the only type the stand-ins use. */
    public static void setCoordType(CoordType type) {
    }
}
