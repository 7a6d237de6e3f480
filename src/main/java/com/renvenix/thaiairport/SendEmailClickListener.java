/*
 * Send button of the arrival email form: it copies the message, subject and recipient fields into
 * the screen's static fields, then closes the form and sends only when a recipient is given.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SendEmailClickListener implements View.OnClickListener {
    final arrival screen;
    final EditText messageField;
    final EditText subjectField;
    final EditText inviteField;
    final Dialog dialog;

    SendEmailClickListener(arrival screen, EditText messageField, EditText subjectField, EditText inviteField, Dialog dialog) {
        this.screen = screen;
        this.messageField = messageField;
        this.subjectField = subjectField;
        this.inviteField = inviteField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        arrival.detailText = this.messageField.getText().toString();
        arrival.subjectText = this.subjectField.getText().toString();
        arrival.recipientEmail = this.inviteField.getText().toString();
        // An address of two characters or fewer, such as an empty box or 'ab', is ignored and the
        // form stays open.
        if (arrival.recipientEmail.length() > 2) {
            this.dialog.dismiss();
            this.screen.sendEmail();
        }
    }
}
