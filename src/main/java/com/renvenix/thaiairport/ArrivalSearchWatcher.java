/*
 * Filters the arrival flight list as the user types, working on static arrays shared on the
 * arrival screen class. Each change rebuilds five display arrays from the rows whose search key
 * holds the typed text, sets rowCount and installs a fresh ArrivalListAdapter. On a pass where the
 * screen's listReady flag is false, it also finds the first shown row in the current ten-minute
 * slot, selects it, and starts a one-second UiRefreshTask timer. Nothing is rebuilt until the
 * screen's dataLoaded flag is set.
 */
package com.renvenix.thaiairport;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import java.util.Date;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * Rebuilds the arrival list on each keystroke by matching the typed text, taken literally, against
 * the search keys.
 */
class ArrivalSearchWatcher implements TextWatcher
{
	final arrival arrivalScreen;
	final ListView listView;

	ArrivalSearchWatcher(arrival screen, ListView list)
	{
		arrivalScreen = screen;
		listView = list;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{			
		// The typed text is lowercased and quoted, so characters like "." or "(" match as
		// themselves.
		String searchText = ".*" + Pattern.quote(s.toString().toLowerCase()) + ".*";
		
		// Stored on the screen, not locally, so other code sharing the screen sees the current
		// query length.
		arrivalScreen.searchLength = s.length();
		
		// Emptied on every keystroke, even when no data is loaded yet.
		arrival.filteredList.clear();
		
		// Before loading finishes, only searchLength and the cleared filteredList change; the
		// shown list is left as it was.
		if(arrivalScreen.dataLoaded == true)
		{
			// Each array is sized to the full key count, so packing matches from index 0 can never
			// overflow; slots at rowCount and beyond stay null.
			arrival.listTimes = new String[arrival.searchKeys.length];
			arrival.listFlightNumbers = new String[arrival.searchKeys.length];
			arrival.listOrigins = new String[arrival.searchKeys.length];
			arrival.listAirlines = new String[arrival.searchKeys.length];
			arrival.listStatuses = new String[arrival.searchKeys.length];
			int indexTemp = 0;
			
			for (int index2 = 0; index2 < arrival.searchKeys.length; index2++) 
			{		
				// A key shorter than the query cannot contain it, so the regex is skipped; with
				// "tg1" typed (length 3), a two-character key is passed over.
				if(arrivalScreen.searchLength > arrival.searchKeys[index2].length()) 
					continue;

				// Only the typed text is lowercased, so keys must already be lowercase to match.
				if(arrival.searchKeys[index2].matches(searchText)) 
				{
					arrival.listTimes[indexTemp] =  arrival.times[index2];
					arrival.listFlightNumbers[indexTemp] =  arrival.flightNumbers[index2];
					arrival.listOrigins[indexTemp] = arrival.origins[index2];
					arrival.listAirlines[indexTemp] = arrival.airlines[index2];
					arrival.listStatuses[indexTemp] = arrival.statuses[index2];
					indexTemp++;
				}				
			}
			
			// The adapter shows only the first rowCount entries, all of them filled.
			arrival.rowCount = indexTemp;
			listView.setAdapter(new ArrivalListAdapter(arrivalScreen));

			if (!arrivalScreen.listReady) 
			{                    
				Date date = new Date();
				
				int intHour = date.getHours();
				int intMin = date.getMinutes();		
				int intRangeHigh = intMin / 10;
				
				// Pattern for the current ten-minute slot, e.g. "14:3.*"
				String stringTemp = String.format("%02d", intHour) + ":" + intRangeHigh + ".*";
				
				for (int index2 = 0; index2 < arrival.rowCount; index2++) 
				{
					if(arrival.listTimes[index2].matches(stringTemp))
					{
						// A match past row 5 scrolls so three rows show above it: a match at row 8
						// gives scrollPosition 5, one at row 4 gives 4.
						if (index2 > 5) 
						{
							arrivalScreen.scrollPosition = index2 - 3;
						} 
						else 
						{
							arrivalScreen.scrollPosition = index2;
						}
						
						listView.setClickable(true);
						listView.setItemsCanFocus(true);
						listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						listView.setSelection(index2);
						
						// Pushing the index beyond rowCount ends the loop, so only the first
						// matching row is selected and only one timer is started.
						index2 = arrival.searchKeys.length + 1;
						
						arrivalScreen.timerRunning = true;
						arrivalScreen.refreshTimer = new Timer();
						// The task runs at once, then every 1000 ms.
						arrivalScreen.refreshTimer.schedule(new UiRefreshTask(this), 0, 1000);						
					}
				}				
			}
		}		
	}
}
