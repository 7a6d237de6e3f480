package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the detail dialog and opens the email dialog with the address cleared.
 */
class DialogEmailListener implements View.OnClickListener
{
	final DonmueangItemClickListener itemListener;
	final Dialog dialog;

	DialogEmailListener(DonmueangItemClickListener listener, Dialog dialog)
	{
		itemListener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();

		donmueang_arrival.emailAddress = "";
		itemListener.donmueangScreen.showEmailDialog();
	}				
}
