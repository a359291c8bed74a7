// Stand-in for the Baidu location SDK (not served): feeds the sensor readings to the decompiled
// motion sensor manager o (MotionSensorManager.java): acceleration into q (counted in v), the
// orientation (azimuth, pitch, roll) into r.
package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class p implements SensorEventListener {

    private final o manager;

    p(o manager) {
        this.manager = manager;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                System.arraycopy(event.values, 0, manager.q, 0, 3);
                manager.v++;
                break;
            case Sensor.TYPE_ORIENTATION:
                for (int i = 0; i < 3; i++) {
                    manager.r[i] = event.values[i];
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
