/*
 * Opens a detail dialog when an arrival row is tapped. It copies the row's nine fields from the
 * packed list arrays, builds a text summary, shows it, and stores it as the email body. The dialog
 * gets a close button and an email button.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DonmueangItemClickListener implements AdapterView.OnItemClickListener
{
	final donmueang_arrival donmueangScreen;

	DonmueangItemClickListener(donmueang_arrival screen)
	{
		donmueangScreen = screen;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{					
		Dialog dialog = new Dialog(donmueangScreen);
		dialog.setContentView(R.layout.status_dialog);
		dialog.setTitle("Arrival Information");
		dialog.setCancelable(true);	  

		// Every placeholder is overwritten below; position must be below rowCount, where the
		// packed arrays hold data.
		String[] sArray = {"-", "-", "-", "-", "-", "-", "-", "-", "-"};

		sArray[0] = donmueang_arrival.listStimes[position];
		sArray[1] = donmueang_arrival.listFlightNos[position];
		sArray[2] = donmueang_arrival.listFromPlaces[position];
		sArray[3] = donmueang_arrival.listAirlines[position];
		sArray[4] = donmueang_arrival.listStatuses[position];
		sArray[5] = donmueang_arrival.listDates[position];
		sArray[6] = donmueang_arrival.listBeltNos[position];
		sArray[7] = donmueang_arrival.listTerminals[position];
		sArray[8] = donmueang_arrival.listEtimes[position];

		// The destination comes from AppConfig, using the airport currently selected there.
		String textContent = "Flight: " + sArray[1] + "\nFrom: " + sArray[2] + "\nTo: " + AppConfig.airportNames[AppConfig.selectedIndex] + " Airport" + 
				"\nAirline: " + sArray[3] + "\nArrival: " + sArray[0]  + "   " + sArray[5] + "\nBelt/Status: " +  sArray[6] + " " + sArray[4] + "\nTerminal: " + sArray[7] +
				"\nEstimated Time: " + sArray[8];

		ImageView image = (ImageView) dialog.findViewById(R.id.stImageView);
		image.setImageResource(R.drawable.arrival);
		TextView stat2 = (TextView) dialog.findViewById(R.id.stTextView);
		stat2.setText(textContent);
		// Saved so the email dialog opens with this summary; the subject is cleared at the same
		// time.
		donmueang_arrival.emailBody = textContent;
		donmueang_arrival.emailSubject = "";
		Button dialogButton =(Button) dialog.findViewById(R.id.btnClose);
		dialogButton.setOnClickListener(new DialogCloseListener(this,dialog));
		dialog.show();

		// The email button is wired after show(); DialogEmailListener closes this dialog and opens
		// the email dialog.
		Button shareButton =(Button) dialog.findViewById(R.id.btnEmail);		
		shareButton.setOnClickListener(new DialogEmailListener(this,dialog));		
	}
}
