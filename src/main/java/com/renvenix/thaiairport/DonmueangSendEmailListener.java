/*
 * Sends the email from the email dialog's fields. Message, subject and address are always copied
 * into static fields on the screen, but the dialog closes and sendEmail runs only for an address
 * longer than two characters.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class DonmueangSendEmailListener implements View.OnClickListener 
{
	final donmueang_arrival donmueangScreen;
	final EditText messageField;
	final EditText subjectField;
	final EditText inviteField;
	final Dialog dialog;

	DonmueangSendEmailListener(donmueang_arrival screen, EditText messageField, EditText subjectField, EditText inviteField, Dialog dialog)
	{
		donmueangScreen = screen;
		this.messageField = messageField;
		this.subjectField = subjectField;
		this.inviteField = inviteField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		donmueang_arrival.emailBody = messageField.getText().toString();
		donmueang_arrival.emailSubject = subjectField.getText().toString();
		donmueang_arrival.emailAddress = inviteField.getText().toString();

		// An address of length 2 or less, such as "ab", leaves the dialog open and sends nothing.
		if(donmueang_arrival.emailAddress.length() > 2)
		{
			dialog.dismiss();
			donmueangScreen.sendEmail();
		}
	}	
}
