/*
 * Click handler that starts the departure activity from the main screen through an explicit intent
 * carrying no extras.
 */
package com.renvenix.thaiairport;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Suvarnabhumi departure list.
 */
class DepartureOpenListener implements View.OnClickListener {
    final thaiairport screen;

    DepartureOpenListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.startActivity(new Intent(this.screen, departure.class));
    }
}
