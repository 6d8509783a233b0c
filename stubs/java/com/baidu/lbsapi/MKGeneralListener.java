// Stand-in for the Baidu panorama SDK (not served by any registry here).
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int iError);
}
