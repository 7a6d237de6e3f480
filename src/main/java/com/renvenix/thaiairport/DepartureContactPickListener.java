/*
 * Click handler for the departure email dialog's contact button. It saves the typed message and
 * subject on the departure screen and clears its address. It then closes the dialog and opens the
 * system contact picker for a result.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

class DepartureContactPickListener implements View.OnClickListener {
	
	final EditText messageField;
	final EditText subjectField;
	final Dialog dialog;
	final departure departure;

	DepartureContactPickListener(departure departure, Dialog dialog, final EditText messageField, final EditText subjectField){
    	this.departure = departure;
		this.dialog = dialog;
    	this.messageField = messageField;
		this.subjectField = subjectField;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Read after dismiss; dismissing only hides the dialog, so its views still hold the typed
        // text.
        departure.emailBody = messageField.getText().toString();
		departure.emailSubject =  subjectField.getText().toString();
        departure.emailAddress = "";
        final Uri uri = ContactsContract.Contacts.CONTENT_URI;
      	Intent intent = new Intent(Intent.ACTION_PICK, uri);
      	// Request code 1001 is the value the screen's onActivityResult must match to handle the
      	// picked contact.
      	departure.startActivityForResult(intent, 1001);
      	
      	final EditText emailField = (EditText) dialog.findViewById(R.id.invite_email);
      	emailField.setText(departure.emailAddress);
      	
    }
 }
