/*
 * Listens to the platform orientation sensor between start and stop. It passes the heading to the
 * listener only when it has moved more than one degree from the last value reported. start
 * registers at UI rate only if the device has that sensor; stop unregisters this object from every
 * sensor. lastDirection is kept across stop and start.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the compass heading (degrees) while started.
 */
public class OrientationHelper implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float direction);
    }

    private SensorManager sensorManager;
    private OrientationListener orientationListener;
    /**
     * Last reported heading. It starts at 0, so a first reading within one degree of 0 is not
     * passed on.
     */
    private float lastDirection;

    public OrientationHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOrientationListener(OrientationListener listener) {
        this.orientationListener = listener;
    }

    public void start() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // DATA_X is index 0, which holds the azimuth in degrees for this sensor type.
            float direction = event.values[SensorManager.DATA_X];
            // Small jitters are not reported.
            if (Math.abs(direction - lastDirection) > 1.0f) {
                // Only reported values move the reference, so slow drift still adds up: after
                // 120.0, a reading of 120.8 is dropped and 121.3 is reported.
                lastDirection = direction;
                if (orientationListener != null) {
                    orientationListener.onOrientationChanged(direction);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
