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

        rowFields[0] = departure.zoneValues[refreshValue];
        rowFields[1] = departure.arrivalTimesTemp[refreshValue];
        rowFields[2] = departure.dateValues[refreshValue];
        rowFields[3] = departure.beltValues[refreshValue];
        rowFields[4] = departure.gateValues[refreshValue];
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
        departure.emailBody = infoText;
        departure.emailSubject = "";

        Button closeBtn = (Button) dialog.findViewById(R.id.btnClose);
        closeBtn.setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.show();

        Button emailBtn = (Button) dialog.findViewById(R.id.btnEmail);
        emailBtn.setOnClickListener(new DepartureDetailEmailListener(this, dialog));
    }
}
