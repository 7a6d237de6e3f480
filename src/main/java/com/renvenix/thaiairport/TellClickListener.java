/*
 * Click handler that asks the main screen to show its invite email dialog through showEmailDialog.
 */
package com.renvenix.thaiairport;

import android.view.View;

/**
 * Opens the invite email dialog.
 */
class TellClickListener implements View.OnClickListener {
    final thaiairport screen;

    TellClickListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.showEmailDialog();
    }
}
