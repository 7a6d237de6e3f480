/*
 * Closes the departure detail dialog when its close button is clicked; the parent listener is
 * stored with the dialog, but the click only dismisses.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final DepartureItemClickListener parent;
    final Dialog dialog;

    CloseDialogClickListener(DepartureItemClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
