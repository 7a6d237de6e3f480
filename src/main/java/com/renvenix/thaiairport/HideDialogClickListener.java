/*
 * Dismisses the given dialog on click; the arrival screen reference is stored, but the click does
 * nothing else.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

class HideDialogClickListener implements View.OnClickListener {
    final arrival screen;
    final Dialog dialog;

    HideDialogClickListener(arrival screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
