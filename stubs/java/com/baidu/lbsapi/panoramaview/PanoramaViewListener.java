// Stand-in for the Baidu panorama SDK (not served by any registry here).
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onLoadPanoramaBegin();

    /** json describes the loaded panorama: pid, name, lat, lng. */
    void onLoadPanoramaEnd(String json);

    void onLoadPanoramaError(String error);
}
