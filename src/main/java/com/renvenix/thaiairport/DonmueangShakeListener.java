/*
 * Turns accelerometer readings into a decaying shake score on the arrival screen and clears the
 * search box when the score passes 10.
 */
package com.renvenix.thaiairport;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class DonmueangShakeListener implements  SensorEventListener
{
	final donmueang_arrival donmueangScreen; 

	DonmueangShakeListener(donmueang_arrival screen)
	{
		donmueangScreen = screen;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{

	}

	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		donmueangScreen.lastGravity = donmueangScreen.gravity;

		// Magnitude of the three-axis reading; only its change from the last event feeds the
		// score.
		donmueangScreen.gravity =  (float) java.lang.Math.sqrt((x*x) + (y*y) + (z*z));
		float delta = donmueangScreen.gravity -  donmueangScreen.lastGravity;

		// The old score decays by 0.9 per event: with no change, 11 falls to 9.9, under the
		// threshold.
		donmueangScreen.shakeLevel = delta +  (0.9F * donmueangScreen.shakeLevel);

		// A shake clears the search box
		if(donmueangScreen.shakeLevel > 10)
		{
			donmueangScreen.searchBox.setText("");
		}			
	}
}
