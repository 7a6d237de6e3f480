/*
 * Click handler that builds a new cancelable Suvarnabhumi dialog on each click, has the screen
 * bind its Close, Arrival and Departure buttons, and shows it.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the Suvarnabhumi dialog with its Arrival, Departure and Close buttons.
 */
class Airport1ClickListener implements View.OnClickListener {
    final thaiairport screen;

    Airport1ClickListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Kept on the screen so DismissAirport1Listener dismisses the dialog built by the latest
        // click.
        this.screen.airport1Dialog = new Dialog(this.screen);
        this.screen.airport1Dialog.setContentView(R.layout.airport1_dialog);
        this.screen.airport1Dialog.setTitle("Suvarnabhumi");
        this.screen.airport1Dialog.setCancelable(true);
        this.screen.bindAirport1Close();
        this.screen.bindAirport1Arrival();
        this.screen.bindAirport1Departure();
        this.screen.airport1Dialog.show();
    }
}
