package com.renvenix.thaiairport;

import android.content.Intent;
import android.view.View;

/**
 * Opens the arrival list of the airport picked by AppConfig.selectedIndex.
 */
class ArrivalOpenListener implements View.OnClickListener {
    final thaiairport screen;

    ArrivalOpenListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Starts donmueang_arrival for every airport of the second dialog.
        this.screen.startActivity(new Intent(this.screen, donmueang_arrival.class));
    }
}
