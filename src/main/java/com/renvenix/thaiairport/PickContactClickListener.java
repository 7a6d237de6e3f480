/*
 * Leaves the arrival email form for the contacts picker. It closes the form and keeps the typed
 * message and subject in the screen's static fields so that they outlive the closed dialog. It
 * then clears the recipient and starts a contact pick.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

class PickContactClickListener implements View.OnClickListener {
    final arrival screen;
    final Dialog dialog;
    final EditText messageField;
    final EditText subjectField;

    PickContactClickListener(arrival screen, Dialog dialog, EditText messageField, EditText subjectField) {
        this.screen = screen;
        this.dialog = dialog;
        this.messageField = messageField;
        this.subjectField = subjectField;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        arrival.detailText = this.messageField.getText().toString();
        arrival.subjectText = this.subjectField.getText().toString();
        arrival.recipientEmail = "";
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 1001 lets the activity's result callback recognise the picked contact.
        this.screen.startActivityForResult(intent, 1001);
        ((EditText) this.dialog.findViewById(R.id.invite_email)).setText(arrival.recipientEmail);
    }
}
