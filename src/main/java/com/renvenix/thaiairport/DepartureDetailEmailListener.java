/*
 * Closes the departure detail dialog, clears the static departure.emailAddress, and asks the
 * owner's screen to build a fresh email dialog.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

class DepartureDetailEmailListener implements View.OnClickListener{
	final Dialog dialog;
	final DepartureItemClickListener owner;

	DepartureDetailEmailListener(DepartureItemClickListener owner, Dialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		departure.emailAddress = "";
		owner.screen.showEmailDialog();
	}

}
