package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final FlightItemClickListener2 parent;
    final Dialog dialog;

    CloseDialogClickListener(FlightItemClickListener2 parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
