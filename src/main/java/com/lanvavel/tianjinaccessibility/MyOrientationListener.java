/*
 * Passes the heading from the orientation sensor (values[0] of each event) to one registered
 * callback, between start() and stop(). Set the callback before start(), else readings are dropped
 * and lastX stays unchanged.
 */
package com.lanvavel.tianjinaccessibility;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the compass heading (degrees from north) while started.
 */
public class MyOrientationListener implements SensorEventListener {

    private SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    /**
     * Last heading passed on, starting at 0. Each reading is compared with it, not with the
     * previous reading, so slow drift is reported once it adds up to more than a degree.
     */
    private float lastX;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.mOnOrientationListener = listener;
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            // SENSOR_DELAY_UI paces updates for screen use. Without an orientation sensor nothing
            // registers and no heading is ever reported.
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Unregisters this listener from every sensor it was registered for.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        // Turns of a degree or less are not passed on.
        if (Math.abs(x - lastX) > 1.0 && mOnOrientationListener != null) {
            // Only a passed-on value updates lastX. Across north the difference is large, e.g.
            // 359.5 to 0.3 gives 359.2, so it is passed.
            lastX = x;
            mOnOrientationListener.onOrientationChanged(x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
