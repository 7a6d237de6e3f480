package com.renvenix.thaiairport;

import android.content.Intent;
import android.view.View;

/**
 * Opens the departure list of the airport picked by AppConfig.selectedIndex.
 */
class DonmueangDepartureOpenListener implements View.OnClickListener {
    final thaiairport screen;

    DonmueangDepartureOpenListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // The intent has no extras, so which airport is shown rests on state the target screen
        // reads itself.
        this.screen.startActivity(new Intent(this.screen, donmueang_departure.class));
    }
}
