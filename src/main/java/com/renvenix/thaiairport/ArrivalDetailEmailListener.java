/*
 * Handles the email button of an arrival detail dialog: it closes that dialog, clears the shared
 * recipient address and asks the owning listener's screen to show the email form.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

class ArrivalDetailEmailListener implements View.OnClickListener {
    final ArrivalItemClickListener owner;
    final Dialog dialog;

    ArrivalDetailEmailListener(ArrivalItemClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        arrival.recipientEmail = "";
        owner.owner.showEmailDialog();
    }
}
