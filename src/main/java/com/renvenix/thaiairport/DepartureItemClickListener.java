/*
 * Opens a detail dialog when a departure row is tapped, building its text from the shown list
 * arrays at the tapped position. The same text becomes the shared email body and the subject is
 * cleared, so the email button's listener starts from this flight; the close button only
 * dismisses.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DepartureItemClickListener implements AdapterView.OnItemClickListener {
    final departure screen;

    DepartureItemClickListener(departure screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int refreshValue, long id) {
        String[] rowFields = {"-", "-", "-", "-", "-"};
        Dialog dialog = new Dialog(this.screen);
        dialog.setContentView(R.layout.status_dialog);
        dialog.setTitle("Departure Information");
        dialog.setCancelable(true);

        rowFields[0] = departure.listTimes[refreshValue];
        rowFields[1] = departure.listFlightNos[refreshValue];
        rowFields[2] = departure.listDestinations[refreshValue];
        rowFields[3] = departure.listAirlines[refreshValue];
        rowFields[4] = departure.listStatuses[refreshValue];
        String infoText = "Flight: " + rowFields[1] + "\n"
                + "From: Suvarnabhumi Airport (TH)" + "\n"
                + "To: " + rowFields[2] + "\n"
                + "Airline: " + rowFields[3] + "\n"
                + "Departure: " + rowFields[0] + "\n"
                + "Gate/Status: " + rowFields[4] + "";
        ImageView imageView = (ImageView) dialog.findViewById(R.id.stImageView);
        imageView.setImageResource(R.drawable.departure);
        TextView textView = (TextView) dialog.findViewById(R.id.stTextView);
        textView.setText(infoText);
        // The subject is emptied on every tap, so a subject typed for an earlier flight is not
        // carried over.
        departure.emailBody = infoText;
        departure.emailSubject = "";

        Button closeBtn = (Button) dialog.findViewById(R.id.btnClose);
        closeBtn.setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.show();

        Button emailBtn = (Button) dialog.findViewById(R.id.btnEmail);
        emailBtn.setOnClickListener(new DepartureDetailEmailListener(this, dialog));
    }
}
