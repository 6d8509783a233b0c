// Stand-in for the Baidu panorama SDK (not served by any registry here): looks up the sample panoramas of
// stubs/data instead of Baidu's servers.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SampleData;
import com.baidu.mapapi.utils.DistanceUtil;

public class PanoramaRequest {
    static final double MAX_DISTANCE = 40;
    private static PanoramaRequest instance;

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    /** The nearest sample panorama within 40 m, or one without street panorama. */
    public BaiduPanoData getPanoramaInfoByLatLon(double longitude, double latitude) {
        SampleData.Pano pano = nearest(new LatLng(latitude, longitude));
        if (pano == null) {
            return new BaiduPanoData(null, null, 0, 0);
        }
        Point mc = CoordinateConverter.LLConverter2MC(pano.lng, pano.lat);
        return new BaiduPanoData(pano.pid, pano.name, mc.x, mc.y);
    }

    static SampleData.Pano nearest(LatLng point) {
        SampleData.Pano best = null;
        double bestDistance = MAX_DISTANCE;
        for (SampleData.Pano p : SampleData.get().panos) {
            double d = DistanceUtil.getDistance(point, p.location());
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }
}
