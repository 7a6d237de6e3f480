/*
 * Handles the message that LoadDataThread sends when loading is done. It dismisses the loading
 * dialog, puts the search text saved for the selected airport's departures back into the search
 * box, and refreshes the ad.
 */
package com.renvenix.thaiairport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class LoadCompleteHandler extends Handler {
    final donmueang_departure activity;

    LoadCompleteHandler(donmueang_departure activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.dialog.dismiss();
        SharedPreferences prefs = this.activity.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
        // The preference key joins the airport name and the departure suffix. A missing key gives
        // an empty search.
        String savedText = prefs.getString(
                AppConfig.airportNames[AppConfig.selectedIndex] + AppConfig.departureSuffix, "");
        this.activity.edittext.setText(savedText);
        this.activity.adView.refresh();
    }
}
