/*
 * Cancel handler of the invite email dialog: it dismisses only the dialog passed in and leaves the
 * screen's stored email fields as they were.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the invite email dialog without sending.
 */
class HideDialogListener implements View.OnClickListener {
    final thaiairport screen;
    final Dialog dialog;

    HideDialogListener(thaiairport screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
