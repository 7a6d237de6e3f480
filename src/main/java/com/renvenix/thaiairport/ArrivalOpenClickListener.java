/*
 * Click handler that starts the arrival activity from the main screen, with no extras on the
 * intent.
 */
package com.renvenix.thaiairport;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Suvarnabhumi arrival list.
 */
class ArrivalOpenClickListener implements View.OnClickListener {
    final thaiairport screen;

    ArrivalOpenClickListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.startActivity(new Intent(this.screen, arrival.class));
    }
}
