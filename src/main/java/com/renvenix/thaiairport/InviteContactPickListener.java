/*
 * Contact button handler of the invite dialog: dismisses it, keeps the typed message and subject
 * in thaiairport's static email fields, clears the recipient, and starts the contacts picker,
 * whose result returns to the screen under 1001.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

/**
 * Saves the invite dialog's fields, then opens the contact picker with request code 1001.
 */
class InviteContactPickListener implements View.OnClickListener {
    final thaiairport screen;
    final Dialog dialog;
    final EditText messageField;
    final EditText subjectField;

    InviteContactPickListener(thaiairport screen, Dialog dialog, EditText messageField, EditText subjectField) {
        this.screen = screen;
        this.dialog = dialog;
        this.messageField = messageField;
        this.subjectField = subjectField;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Static fields keep the text while the picker activity covers the screen.
        thaiairport.emailBody = this.messageField.getText().toString();
        thaiairport.emailSubject = this.subjectField.getText().toString();
        thaiairport.emailRecipient = "";
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // startActivityForResult returns at once, so the line after it writes the empty recipient
        // set above.
        this.screen.startActivityForResult(intent, 1001);
        ((EditText) this.dialog.findViewById(R.id.invite_email)).setText(thaiairport.emailRecipient);
    }
}
