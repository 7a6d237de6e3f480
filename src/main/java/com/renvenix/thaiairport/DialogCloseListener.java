package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the detail dialog, as each row tap makes a new one.
 */
class DialogCloseListener implements View.OnClickListener 
{
	final DonmueangItemClickListener itemListener;
	final Dialog dialog;

	DialogCloseListener(DonmueangItemClickListener listener, Dialog dialog)
	{
		itemListener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();			
	}
}
