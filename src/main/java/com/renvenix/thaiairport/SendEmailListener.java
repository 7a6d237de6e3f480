/*
 * Send button of the departure email dialog. It copies the message, subject and recipient fields
 * into the activity's static email fields. If the address is long enough, it closes the dialog and
 * calls the activity's sendEmail.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SendEmailListener implements View.OnClickListener {
    final donmueang_departure activity;
    final EditText messageField;
    final EditText subjectField;
    final EditText inviteField;
    final Dialog dialog;

    SendEmailListener(donmueang_departure activity, EditText messageField, EditText subjectField, EditText inviteField, Dialog dialog) {
        this.activity = activity;
        this.messageField = messageField;
        this.subjectField = subjectField;
        this.inviteField = inviteField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        donmueang_departure.emailContent = this.messageField.getText().toString();
        donmueang_departure.emailSubject = this.subjectField.getText().toString();
        donmueang_departure.to = this.inviteField.getText().toString();

        // An address of two characters or fewer leaves the dialog open and sends nothing. "a@b",
        // three characters, passes.
        if (donmueang_departure.to.length() > 2) {
            this.dialog.dismiss();
            this.activity.sendEmail();
        }
    }
}
