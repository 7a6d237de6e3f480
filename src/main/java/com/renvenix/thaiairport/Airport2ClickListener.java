/*
 * Click handler for the other airports: reads the airport index from the button's tag, builds a
 * dialog titled with that airport's name, binds its buttons through the screen and shows it.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Shared by the five other airports' buttons: the clicked button's tag picks the airport.
 */
class Airport2ClickListener implements View.OnClickListener {
    final thaiairport screen;

    Airport2ClickListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer 0 to 4; tag 2 gives the title "Phuket".
        AppConfig.selectedIndex = (Integer) view.getTag();
        this.screen.airport2Dialog = new Dialog(this.screen);
        this.screen.airport2Dialog.setContentView(R.layout.airport2_dialog);
        this.screen.airport2Dialog.setTitle(AppConfig.airportNames[AppConfig.selectedIndex]);
        this.screen.airport2Dialog.setCancelable(true);
        this.screen.bindAirport2Close();
        this.screen.bindAirport2Arrival();
        this.screen.bindAirport2Departure();
        this.screen.airport2Dialog.show();
    }
}
