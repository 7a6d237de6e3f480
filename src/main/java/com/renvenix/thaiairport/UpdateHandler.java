/*
 * Handles the signal that flights are loaded. It closes the loading dialog, puts the last saved
 * search for the Suvarnabhumi departure key into the search box, and refreshes the ad view.
 */
package com.renvenix.thaiairport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	
	final departure departure;

	UpdateHandler(final departure departure){
		this.departure = departure;
	}
	
	@Override
	public void handleMessage(Message msg) {
    	departure.loadingDialog.dismiss();
    	SharedPreferences settings = departure.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
    	// A missing key yields "", leaving the box empty.
    	String lastSearch = settings.getString("Suvarnabhumi" + AppConfig.departureSuffix, "");
    	
    	departure.searchBox.setText(lastSearch);
    	departure.adView.refresh();
	}
}
