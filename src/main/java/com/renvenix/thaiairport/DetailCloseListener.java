package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the detail dialog, as each row tap makes a new one.
 */
class DetailCloseListener implements View.OnClickListener {
    final FlightItemClickListener itemListener;
    final Dialog dialog;

    DetailCloseListener(FlightItemClickListener itemListener, Dialog dialog) {
        this.itemListener = itemListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
