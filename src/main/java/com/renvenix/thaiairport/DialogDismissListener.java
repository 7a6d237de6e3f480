/*
 * Closes a dialog on click; the screen reference is stored but onClick uses only the dialog.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was created with.
 */
class DialogDismissListener implements View.OnClickListener 
{
	final donmueang_arrival donmueangScreen;
	final Dialog dialog;

	DialogDismissListener(donmueang_arrival screen, Dialog dialog)
	{
		donmueangScreen = screen;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();
	}
}
