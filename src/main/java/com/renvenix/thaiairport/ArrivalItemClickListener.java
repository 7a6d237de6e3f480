/*
 * Item click handler of the arrival list: builds a status dialog from the tapped row's entries in
 * arrival's static display arrays, shows it with a Close button, and stores the composed text on
 * arrival for the Email button's listener.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Opens the detail dialog for the tapped arrival row and keeps its text as the body of a later
 * email.
 */
class ArrivalItemClickListener implements AdapterView.OnItemClickListener {
    final arrival owner;

    ArrivalItemClickListener(arrival owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Every one of the five slots is overwritten below, so the dashes never reach the text.
        String[] rowFields = {"-", "-", "-", "-", "-"};
        Dialog dialog = new Dialog(this.owner);
        dialog.setContentView(R.layout.status_dialog);
        dialog.setTitle("Arrival Information");
        dialog.setCancelable(true);

        // The display arrays hold time, flight, origin, airline and status, as the search watcher
        // fills them.
        rowFields[0] = arrival.listTimes[position];
        rowFields[1] = arrival.listFlightNumbers[position];
        rowFields[2] = arrival.listOrigins[position];
        rowFields[3] = arrival.listAirlines[position];
        rowFields[4] = arrival.listStatuses[position];
        // For row values T, F, O, A, S the lines read Flight: F, From: O, the fixed destination,
        // Airline: A, Arrival: T and Status: S; the slot order differs from the display order.
        String infoText = "Flight: " + rowFields[1] + "\n"
                + "From: " + rowFields[2] + "\n"
                + "To: Suvarnabhumi Airport (TH)" + "\n"
                + "Airline: " + rowFields[3] + "\n"
                + "Arrival: " + rowFields[0] + "\n"
                + "Status: " + rowFields[4] + "";
        ImageView imageView = (ImageView) dialog.findViewById(R.id.stImageView);
        imageView.setImageResource(R.drawable.arrival);
        TextView textView = (TextView) dialog.findViewById(R.id.stTextView);
        textView.setText(infoText);
        // Static, so the text outlives this dialog; the subject is reset to empty for each tapped
        // row.
        arrival.detailText = infoText;
        arrival.subjectText = "";

        Button closeBtn = (Button) dialog.findViewById(R.id.btnClose);
        closeBtn.setOnClickListener(new HideDialogClickListener(this.owner, dialog));
        dialog.show();

        Button emailBtn = (Button) dialog.findViewById(R.id.btnEmail);
        emailBtn.setOnClickListener(new ArrivalDetailEmailListener(this, dialog));
    }
}
