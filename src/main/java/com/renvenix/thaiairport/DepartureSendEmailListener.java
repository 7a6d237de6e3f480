/*
 * Send handler for the departure email dialog. It copies the message, subject and recipient text
 * into the departure screen's fields. Only when the recipient is long enough does it close the
 * dialog and call sendEmail.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class DepartureSendEmailListener implements View.OnClickListener {
	final EditText messageField;
    final EditText subjectField;
	final EditText inviteField;
	final departure departure;
	final Dialog dialog;
	
	DepartureSendEmailListener(departure departure, final EditText messageField, final EditText subjectField, final EditText inviteField, Dialog dialog){
	    this.departure = departure;
		this.messageField = messageField;
		this.subjectField = subjectField;
	    this.inviteField = inviteField;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        departure.emailBody = messageField.getText().toString();
	    departure.emailSubject =  subjectField.getText().toString();
	    departure.emailAddress = inviteField.getText().toString();
	    // Recipients of two characters or fewer keep the dialog open and send nothing, e.g. "ab"
	    // is ignored while "abc" proceeds.
	    if (departure.emailAddress.length() > 2) {
	    	dialog.dismiss();
	    	departure.sendEmail();
	    }
	}
}
