package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class DepartureSendEmailListener implements View.OnClickListener {
	final EditText subjectField;
    final EditText bodyField;
	final EditText inviteField;
	final departure departure;
	final Dialog dialog;
	
	DepartureSendEmailListener(departure departure, final EditText subjectField, final EditText bodyField, final EditText inviteField, Dialog dialog){
	    this.departure = departure;
		this.subjectField = subjectField;
		this.bodyField = bodyField;
	    this.inviteField = inviteField;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        // Field names are crossed: subjectField goes to the body and bodyField to the subject,
        // matching how the constructor receives them.
        departure.emailBody = subjectField.getText().toString();
	    departure.emailSubject =  bodyField.getText().toString();
	    departure.emailAddress = inviteField.getText().toString();
	    // Addresses of two characters or fewer are ignored and the dialog stays open.
	    if (departure.emailAddress.length() > 2) {
	    	dialog.dismiss();
	    	departure.sendEmail();
	    }
	}
}
