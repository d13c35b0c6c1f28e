/*
 * Turns accelerometer readings into one of three screen orientations and calls the listener only
 * when the result differs from the last one reported. A phone held still therefore gives one
 * callback, not one per sensor event. The caller registers it with a sensor manager; it keeps only
 * the last orientation.
 */
package com.brinenor.aenterprise.listener;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * How the phone is held, from the accelerometer: tells each change, as ActivityInfo numbers it
 * (1 portrait, 0 landscape, 8 reverse landscape).
 */
public class OrientationListener implements SensorEventListener {

    public interface OnOrientationChangeListener {
        void orientationChanged(int orientation);
    }

    private final OnOrientationChangeListener listener;
    /**
     * -1 matches none of the three values, so the first reading is always reported.
     */
    private int orientation = -1;

    public OrientationListener(OnOrientationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // The axis that carries more gravity wins, and a tie goes to portrait. For example, x 9.5
        // and y 1.0 give landscape, and x -9.5 gives reverse landscape.
        int now = Math.abs(y) >= Math.abs(x) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        if (now != orientation) {
            orientation = now;
            listener.orientationChanged(now);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
