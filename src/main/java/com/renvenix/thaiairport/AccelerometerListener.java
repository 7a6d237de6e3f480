package com.renvenix.thaiairport;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Detects a shake from the accelerometer and clears the search box.
 */
class AccelerometerListener implements SensorEventListener {

    final donmueang_departure activity;

    AccelerometerListener(donmueang_departure activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The previous magnitude is kept so each event measures the change between readings.
        this.activity.gravityPrevious = this.activity.gravityCurrent;
        this.activity.gravityCurrent = (float) Math.sqrt(x * x + y * y + z * z);

        float delta = this.activity.gravityCurrent - this.activity.gravityPrevious;
        // The 0.9 decay makes mAccel a running sum that fades. Only quick, large swings in
        // magnitude pass 10.
        this.activity.mAccel = this.activity.mAccel * 0.9F + delta;

        // A strong shake clears the search box
        if (this.activity.mAccel > 10.0F) {
            this.activity.edittext.setText("");
        }
    }
}
