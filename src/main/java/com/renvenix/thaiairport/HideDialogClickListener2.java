package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

class HideDialogClickListener2 implements View.OnClickListener{
	final Dialog dialog;
	final FlightItemClickListener2 owner;

	HideDialogClickListener2(FlightItemClickListener2 owner, Dialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// Clears the stored address before reopening so the new email dialog starts with no
		// recipient.
		dialog.dismiss();
		departure.emailAddress = "";
		owner.screen.showEmailDialog();
	}

}
