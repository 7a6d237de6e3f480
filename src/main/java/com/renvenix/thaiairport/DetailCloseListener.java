package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the detail dialog. hide keeps the dialog object rather than dismissing it.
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
        this.dialog.hide();
    }
}
