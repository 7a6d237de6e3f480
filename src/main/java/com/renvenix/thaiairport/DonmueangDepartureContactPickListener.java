/*
 * Contact button of the departure email dialog. It copies the typed message and subject into the
 * activity's static fields, because the dialog is dismissed and nothing else keeps that text while
 * the contacts screen is open. It then clears the shared recipient and opens the system contact
 * picker.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

class DonmueangDepartureContactPickListener implements View.OnClickListener {
    final donmueang_departure activity;
    final Dialog dialog;
    final EditText messageField;
    final EditText subjectField;

    DonmueangDepartureContactPickListener(donmueang_departure activity, Dialog dialog, EditText messageField, EditText subjectField) {
        this.activity = activity;
        this.dialog = dialog;
        this.messageField = messageField;
        this.subjectField = subjectField;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        donmueang_departure.emailContent = this.messageField.getText().toString();
        donmueang_departure.emailSubject = this.subjectField.getText().toString();
        donmueang_departure.to = "";
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        // The call returns at once. The picked contact arrives later through the activity's
        // onActivityResult, with request code 1001.
        this.activity.startActivityForResult(intent, 1001);
        EditText emailField = (EditText) this.dialog.findViewById(R.id.invite_email);
        // The recipient was just cleared, so this empties the address field of the dismissed
        // dialog.
        emailField.setText(donmueang_departure.to);
    }
}
