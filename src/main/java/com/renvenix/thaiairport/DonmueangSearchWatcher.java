/*
 * Filters the arrival flight list as the search box changes, using static arrays shared on the
 * arrival screen class. Each change packs the rows whose search key holds the typed text into nine
 * display arrays, sets rowCount and installs a new FlightListAdapter. When listReady is false it
 * also selects the first row in the current ten-minute slot, sets active, and starts a one-second
 * DonmueangRefreshTask timer. No rebuild happens before dataLoaded is set.
 */
package com.renvenix.thaiairport;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import java.util.Date;
import java.util.Timer;
import java.util.regex.Pattern;

class DonmueangSearchWatcher implements TextWatcher {

	final donmueang_arrival donmueangScreen;
	final ListView listView;

	DonmueangSearchWatcher(donmueang_arrival screen, ListView list)
	{
		donmueangScreen = screen;
		listView = list;
	}	

	@Override
	public void afterTextChanged(Editable s) 
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// The text is read from the screen's search box rather than from the s argument.
		String var = ".*" + Pattern.quote(donmueangScreen.searchBox.getText().toString().toLowerCase()) + ".*";
		boolean refresh = false;
		
		// The query length is the minimum key length.
		donmueangScreen.searchLength = donmueangScreen.searchBox.getText().length();
		
		// Emptied on every change, even before any data has loaded.
		donmueang_arrival.selectedItems.clear();
		
		if(donmueangScreen.dataLoaded)
		{
			// Sized to the full key count, so packed matches never overflow; slots at rowCount and
			// beyond stay null.
			donmueang_arrival.listStimes = new String[donmueang_arrival.searchKeys.length];
			donmueang_arrival.listFlightNos = new String[donmueang_arrival.searchKeys.length];
			donmueang_arrival.listFromPlaces = new String[donmueang_arrival.searchKeys.length];
			donmueang_arrival.listAirlines = new String[donmueang_arrival.searchKeys.length];
			donmueang_arrival.listDates = new String[donmueang_arrival.searchKeys.length];
			donmueang_arrival.listBeltNos = new String[donmueang_arrival.searchKeys.length];
			donmueang_arrival.listTerminals = new String[donmueang_arrival.searchKeys.length];
			donmueang_arrival.listEtimes = new String[donmueang_arrival.searchKeys.length];
			donmueang_arrival.listStatuses = new String[donmueang_arrival.searchKeys.length];
			int index = 0;			   

			for (int i = 0; i < donmueang_arrival.searchKeys.length; i++) 
			{
				// A key shorter than the query cannot contain it; with "dd" typed (length 2), a
				// one-character key is skipped without running the regex.
				if (donmueangScreen.searchLength > donmueang_arrival.searchKeys[i].length()) 
				{
					continue;
				}

				// The typed text is quoted, so it matches literally, and only it is lowercased, so
				// keys must already be lowercase.
				if (donmueang_arrival.searchKeys[i].matches(var)) 
				{
					// Matches are packed from index 0 into the nine display arrays, whose live
					// length is rowCount.
					donmueang_arrival.listStimes[index] = donmueang_arrival.stimes[i];
					donmueang_arrival.listFlightNos[index] = donmueang_arrival.flightNos[i]; 
					donmueang_arrival.listFromPlaces[index] = donmueang_arrival.fromPlaces[i]; 
					donmueang_arrival.listAirlines[index] = donmueang_arrival.airlines[i]; 
					donmueang_arrival.listStatuses[index] = donmueang_arrival.statuses[i]; 
					donmueang_arrival.listDates[index] = donmueang_arrival.dates[i]; 
					donmueang_arrival.listBeltNos[index] = donmueang_arrival.beltNos[i];
					donmueang_arrival.listTerminals[index] = donmueang_arrival.terminals[i];
					donmueang_arrival.listEtimes[index] = donmueang_arrival.etimes[i];

					index++;
				}
			}

			// FlightListAdapter shows only these first rowCount packed entries.
			donmueang_arrival.rowCount = index;

			listView.setAdapter(new FlightListAdapter(donmueangScreen));

			// Scrolling and the timer are only set up while listReady is false.
			if (!donmueangScreen.listReady) 
			{

				Date date = new Date();
				int intHour = date.getHours();
				int intMin = date.getMinutes();

				int intRangeHigh = intMin / 10;
				// Pattern for the current ten-minute slot, e.g. "14:3.*"
				String stringTemp = String.format("%02d", intHour) + ":"+ intRangeHigh + ".*";

				for (int i = 0; i < donmueang_arrival.rowCount; i++) 
				{
					// Only rows below rowCount are tested, so listStimes[i] is always a filled
					// entry.
					refresh = donmueang_arrival.listStimes[i].matches(stringTemp);

					if (!refresh) 
					{
						continue; 
					} 

					// A match past row 5 keeps three rows above it in view: row 9 gives
					// scrollPosition 6, row 2 gives 2.
					if (i > 5) 
					{
						donmueangScreen.scrollPosition = i - 3;
					} 
					else 
					{
						donmueangScreen.scrollPosition = i;
					}

					listView.setClickable(true);
					listView.setItemsCanFocus(true);
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setSelection(i);
					// Moving i past rowCount ends the loop after the first match, so only one
					// timer is started.
					i = donmueang_arrival.searchKeys.length + 1;
					// Set before the timer starts, so DonmueangListUpdater keeps refreshing until
					// 30 ticks pass.
					donmueangScreen.active = true;

					donmueangScreen.refreshTimer = new Timer();
					DonmueangRefreshTask timerTask = new DonmueangRefreshTask(this);
					// The first run is immediate, then one every 1000 ms.
					donmueangScreen.refreshTimer.schedule(timerTask, 0, 1000);
				}
			}			
		}
	}
}
