/*
 * Email button of the departure detail dialog. It closes the dialog, empties the shared recipient,
 * and opens the activity's email dialog in its place.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

class DetailEmailListener implements View.OnClickListener {
    final FlightItemClickListener itemListener;
    final Dialog dialog;

    DetailEmailListener(FlightItemClickListener itemListener, Dialog dialog) {
        this.itemListener = itemListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        donmueang_departure.to = "";
        this.itemListener.activity.showEmailDialog();
    }
}
