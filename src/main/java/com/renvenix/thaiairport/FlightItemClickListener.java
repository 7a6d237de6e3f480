/*
 * Opens a detail dialog when a departure row is tapped. The row position indexes the static list*
 * arrays that the search filter fills in display order. The dialog's text also becomes the shared
 * email body and the subject is blanked, so the Email button can carry the flight details into the
 * email dialog. Close only dismisses.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FlightItemClickListener implements AdapterView.OnItemClickListener {

    final donmueang_departure activity;

    FlightItemClickListener(donmueang_departure activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Slot order: 0 time, 1 flight, 2 destination, 3 airline, 4 status, 5 date, 6 gate, 7
        // terminal, 8 estimated time. The info text below refers to the slots by these indexes.
        String[] details = new String[]{"-", "-", "-", "-", "-", "-", "-", "-", "-"};

        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(R.layout.status_dialog);
        dialog.setTitle("Departure Information");
        dialog.setCancelable(true);

        // position must be below the filtered count. The arrays are sized for all flights, so any
        // slot past the last match holds null.
        details[0] = donmueang_departure.listTime[position];
        details[1] = donmueang_departure.listFlightNo[position];
        details[2] = donmueang_departure.listDestination[position];
        details[3] = donmueang_departure.listAirline[position];
        details[4] = donmueang_departure.listStatus[position];
        details[5] = donmueang_departure.listDate[position];
        details[6] = donmueang_departure.listGate[position];
        details[7] = donmueang_departure.listTerminal[position];
        details[8] = donmueang_departure.listEtime[position];

        // The origin line names the airport selected in AppConfig. It does not come from the row.
        String info = "Flight: " + details[1] + "\n" +
                "From: " + AppConfig.airportNames[AppConfig.selectedIndex] + " Airport \n" +
                "To: " + details[2] + "\n" +
                "Airline: " + details[3] + "\n" +
                "Departure: " + details[0] + "   " + details[5] + "\n" +
                "Gate/Status: " + details[6] + " " + details[4] + "\n" +
                "Terminal: " + details[7] + "\n" +
                "Estimated Time: " + details[8];

        ImageView icon = (ImageView) dialog.findViewById(R.id.stImageView);
        icon.setImageResource(R.drawable.departure);

        TextView infoText = (TextView) dialog.findViewById(R.id.stTextView);
        infoText.setText(info);

        donmueang_departure.emailContent = info;
        // The subject is blanked so that a subject left from an earlier email does not carry over
        // to this flight.
        donmueang_departure.emailSubject = "";

        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new DetailCloseListener(this, dialog));

        dialog.show();

        Button btnEmail = (Button) dialog.findViewById(R.id.btnEmail);
        btnEmail.setOnClickListener(new DetailEmailListener(this, dialog));
    }
}
