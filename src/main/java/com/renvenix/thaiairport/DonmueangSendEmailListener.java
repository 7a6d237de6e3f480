package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Sends the email only when the address is longer than two characters.
 */
class DonmueangSendEmailListener implements View.OnClickListener 
{
	final donmueang_arrival donmueangScreen;
	final EditText nameInput;
	final EditText emailInput;
	final EditText inviteInput;
	final Dialog dialog;

	DonmueangSendEmailListener(donmueang_arrival screen, EditText nameInput, EditText emailInput, EditText inviteInput, Dialog dialog)
	{
		donmueangScreen = screen;
		this.nameInput = nameInput;
		this.emailInput = emailInput;
		this.inviteInput = inviteInput;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		donmueang_arrival.emailBody = nameInput.getText().toString();
		donmueang_arrival.emailSubject = emailInput.getText().toString();
		donmueang_arrival.emailAddress = inviteInput.getText().toString();

		// Shorter input leaves the dialog open so the user can correct it.
		if(donmueang_arrival.emailAddress.length() > 2)
		{
			dialog.dismiss();
			donmueangScreen.sendEmail();
		}
	}	
}
