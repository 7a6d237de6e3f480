/*
 * Handles the message sent once flight parsing finishes on the loader thread: it closes the
 * loading dialog, puts back the last saved search text for the selected airport and refreshes the
 * ad view.
 */
package com.renvenix.thaiairport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler 
{
	final donmueang_arrival donmueangScreen;

	LoadingHandler(donmueang_arrival screen)
	{
		donmueangScreen = screen;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		donmueangScreen.loadingDialog.dismiss();

		SharedPreferences settings = donmueangScreen.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);    		
		// The key joins the selected airport's name with the arrival suffix; without a saved value
		// the box is set to empty text.
		String prev = settings.getString(AppConfig.airportNames[AppConfig.selectedIndex] + AppConfig.arrivalSuffix, "");

		donmueangScreen.searchBox.setText(prev);

		donmueangScreen.adView.refresh();				
	}				
}
