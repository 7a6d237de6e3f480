/*
 * Click handler that dismisses the dialog held in the screen's airport1Dialog field, which
 * Airport1ClickListener sets on each click.
 */
package com.renvenix.thaiairport;

import android.view.View;

/**
 * Closes the Suvarnabhumi dialog.
 */
class DismissAirport1Listener implements View.OnClickListener {
    final thaiairport screen;

    DismissAirport1Listener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.airport1Dialog.dismiss();
    }
}
