/*
 * Turns accelerometer readings into a decaying shake score on the departure screen and clears the
 * search box when the score passes 10.
 */
package com.renvenix.thaiairport;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class DepartureShakeListener implements SensorEventListener
{
	final departure departureScreen;

	DepartureShakeListener(departure screen)
	{
		departureScreen = screen;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) 
	{			
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		departureScreen.lastGravity = departureScreen.gravity;
		
		// Magnitude of the three-axis reading; only its change between events counts.
		departureScreen.gravity =  (float) java.lang.Math.sqrt((x*x) + (y*y) + (z*z));
		float delta = departureScreen.gravity -  departureScreen.lastGravity;
		
		// The old score decays by 0.9 per event: with no change in magnitude, 12 becomes 10.8 and
		// then 9.72, dropping below the threshold.
		departureScreen.shakeLevel = delta +  (0.9F * departureScreen.shakeLevel);
		
		// A shake clears the search box
		if(departureScreen.shakeLevel > 10)
		{
			departureScreen.searchBox.setText("");
		}		
	}
}
