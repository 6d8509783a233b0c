// Stand-in for the Baidu panorama SDK (not served by any registry here): a plain view that shows no imagery
// but finds the asked sample panorama of stubs/data and reports it to its listener on the main thread.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SampleData;
import com.google.gson.Gson;

public class PanoramaView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PanoramaViewListener listener;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowTopoLink(boolean show) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(String pid) {
        SampleData.Pano found = null;
        for (SampleData.Pano p : SampleData.get().panos) {
            if (p.pid.equals(pid)) {
                found = p;
            }
        }
        load(found);
    }

    public void setPanorama(double longitude, double latitude) {
        load(PanoramaRequest.nearest(new LatLng(latitude, longitude)));
    }

    private void load(final SampleData.Pano pano) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onLoadPanoramaBegin();
            if (pano == null) {
                listener.onLoadPanoramaError("no street panorama here");
            } else {
                listener.onLoadPanoramaEnd(new Gson().toJson(pano));
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
