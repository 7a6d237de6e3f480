/*
 * Accelerometer listener for the arrival screen that keeps its shake state in the screen's gravity
 * and accelMagnitude fields.
 */
package com.renvenix.thaiairport;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeListener implements SensorEventListener {
    final arrival screen;

    ShakeListener(arrival screen) {
        this.screen = screen;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    // a shake of the device clears the search box
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        this.screen.gravityPrevious = this.screen.gravityCurrent;
        this.screen.gravityCurrent = (float) Math.sqrt(x * x + y * y + z * z);
        float gravityDelta = this.screen.gravityCurrent - this.screen.gravityPrevious;
        // This is a decaying sum of changes in total acceleration. At rest each change is near
        // zero and the sum loses a tenth per reading. One jump from 9.8 to 22 with a zero sum
        // gives 12.2, which is above 10.
        this.screen.accelMagnitude = 0.9f * this.screen.accelMagnitude + gravityDelta;
        if (this.screen.accelMagnitude > 10.0f) {
            this.screen.searchBox.setText("");
        }
    }
}
