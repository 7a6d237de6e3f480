/*
 * Runs when a load finishes and ignores the message contents: it closes the loading dialog,
 * restores the search text saved under the Suvarnabhumi arrival key (empty if none) and refreshes
 * the ad view.
 */
package com.renvenix.thaiairport;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class DataLoadHandler extends Handler {
    final arrival screen;

    DataLoadHandler(arrival screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message message) {
        this.screen.loadingDialog.dismiss();
        this.screen.searchBox.setText(
                this.screen.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE)
                    .getString("Suvarnabhumi" + AppConfig.arrivalSuffix, ""));
        this.screen.adView.refresh();
    }
}
