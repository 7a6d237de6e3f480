/*
 * Send button handler of the invite dialog: copies message, subject and address into thaiairport's
 * static email fields, then dismisses and calls sendEmail only when the address passes a length
 * check.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Sends the invite only when the address is longer than two characters.
 */
class InviteSubmitListener implements View.OnClickListener {
    final thaiairport screen;
    final EditText messageField;
    final EditText subjectField;
    final EditText inviteField;
    final Dialog dialog;

    InviteSubmitListener(thaiairport screen, EditText messageField, EditText subjectField, EditText inviteField, Dialog dialog) {
        this.screen = screen;
        this.messageField = messageField;
        this.subjectField = subjectField;
        this.inviteField = inviteField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        thaiairport.emailBody = this.messageField.getText().toString();
        thaiairport.emailSubject = this.subjectField.getText().toString();
        thaiairport.emailRecipient = this.inviteField.getText().toString();
        // Needs at least three characters: "a@b" sends, "ab" leaves the dialog open, though the
        // fields above are already stored.
        if (thaiairport.emailRecipient.length() > 2) {
            this.dialog.dismiss();
            this.screen.sendEmail();
        }
    }
}
