/*
 * Saves the email dialog's message and subject into static fields on the arrival screen, clears
 * the address, closes the dialog and opens the system contact picker.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

class ContactPickListener implements View.OnClickListener
{
	final donmueang_arrival donmueangScreen;
	final Dialog dialog;
	final EditText messageField;
	final EditText subjectField;

	ContactPickListener(donmueang_arrival screen, Dialog dialog, EditText messageField, EditText subjectField)
	{
		donmueangScreen = screen;
		this.dialog = dialog;
		this.messageField = messageField;
		this.subjectField = subjectField;
	}

	@Override
	public void onClick(View v) 
	{
		dialog.dismiss();

		donmueang_arrival.emailBody = messageField.getText().toString();
		donmueang_arrival.emailSubject = subjectField.getText().toString();
		donmueang_arrival.emailAddress = "";

		Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// The picked contact comes back to this screen's onActivityResult under request code 1001.
		donmueangScreen.startActivityForResult(pickContactIntent, 1001);  
		EditText inviteField = (EditText)dialog.findViewById(R.id.invite_email);
		inviteField.setText(donmueang_arrival.emailAddress);				
	}				
}
