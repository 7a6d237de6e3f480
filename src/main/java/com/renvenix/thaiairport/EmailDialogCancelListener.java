/*
 * Keeps the departure activity and the one dialog it was built for. A click dismisses only that
 * dialog, and the static email fields stay as they were.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the email dialog without sending.
 */
class EmailDialogCancelListener implements View.OnClickListener {
    final donmueang_departure activity;
    final Dialog dialog;

    EmailDialogCancelListener(donmueang_departure activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
