/*
 * Click handler that dismisses the dialog held in the screen's airport2Dialog field, replaced by
 * Airport2ClickListener on each click.
 */
package com.renvenix.thaiairport;

import android.view.View;

/**
 * Closes the dialog of the other airports.
 */
class DismissDialogListener implements View.OnClickListener {
    final thaiairport screen;

    DismissDialogListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.airport2Dialog.dismiss();
    }
}
