// Stand-in for the Baidu Location SDK (not served by any registry here): reports the last known fix of
// Android's LocationManager (GPS if the option opens it, else network) on the main thread, at start() and
// then every scan span while started.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation currentLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            if (option.openGps) {
                // Only the cached last known fix is read, so no new position is ever requested.
                // Its latitude and longitude are Android's WGS84 values, not converted to the
                // coordinate type set on the option as the real client does.
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            fix = null;
        }
        if (fix == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0);
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy());
    }
}
