// Stand-in for the Baidu panorama SDK (not served by any registry here): no key server to ask.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
