package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the email dialog, as each opening makes a new one; the departure reference is stored
 * but not used.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
	final departure departure;
 
	DismissDialogClickListener(departure departure, Dialog dialog){
    	this.departure = departure;
    	this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
 }
