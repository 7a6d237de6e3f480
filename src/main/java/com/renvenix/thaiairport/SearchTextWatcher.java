/*
 * Filters the departure flights each time the search text changes. Each flight's searchKeys entry
 * is matched against the lowercased typed text. Matches are copied, in order, into the static
 * list* arrays that the adapter and the row click listener read, and size is set to the match
 * count. On a pass before listReady is set, it also scrolls to the flight due in the current
 * ten-minute slot and starts a one-second timer.
 */
package com.renvenix.thaiairport;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import java.util.Date;
import java.util.Timer;
import java.util.regex.Pattern;

class SearchTextWatcher implements TextWatcher {

    final donmueang_departure activity;
    final ListView listView;

    SearchTextWatcher(donmueang_departure activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The typed text goes into the regex lowercased and quoted, so characters such as "(" or
        // "*" match as themselves.
        String pattern = ".*" + Pattern.quote(this.activity.edittext.getText().toString().toLowerCase()) + ".*";
        // The length of the typed text lets the loop below skip keys shorter than it without
        // running the regex.
        this.activity.iSearchStrLen = this.activity.edittext.getText().length();
        // Any earlier selection is dropped, because row indexes change with every filter.
        donmueang_departure.selectedItems.clear();

        if (this.activity.dataLoaded) {
            // The arrays are sized for every flight and filled from index 0. Slots past the last
            // match stay null, so readers must stop at size.
            donmueang_departure.listTime = new String[donmueang_departure.searchKeys.length];
            donmueang_departure.listFlightNo = new String[donmueang_departure.searchKeys.length];
            donmueang_departure.listDestination = new String[donmueang_departure.searchKeys.length];
            donmueang_departure.listAirline = new String[donmueang_departure.searchKeys.length];
            donmueang_departure.listStatus = new String[donmueang_departure.searchKeys.length];
            donmueang_departure.listDate = new String[donmueang_departure.searchKeys.length];
            donmueang_departure.listGate = new String[donmueang_departure.searchKeys.length];
            donmueang_departure.listTerminal = new String[donmueang_departure.searchKeys.length];
            donmueang_departure.listEtime = new String[donmueang_departure.searchKeys.length];
            int matchIndex = 0;
            for (int i = 0; i < donmueang_departure.searchKeys.length; ++i) {
                // A key shorter than the typed text cannot contain it. An empty search matches
                // every key.
                if (this.activity.iSearchStrLen <= donmueang_departure.searchKeys[i].length() &&
                        donmueang_departure.searchKeys[i].matches(pattern)) {
                    donmueang_departure.listTime[matchIndex] = donmueang_departure.time[i];
                    donmueang_departure.listFlightNo[matchIndex] = donmueang_departure.flightNo[i];
                    donmueang_departure.listDestination[matchIndex] = donmueang_departure.destinations[i];
                    donmueang_departure.listAirline[matchIndex] = donmueang_departure.airline[i];
                    donmueang_departure.listStatus[matchIndex] = donmueang_departure.status[i];
                    donmueang_departure.listDate[matchIndex] = donmueang_departure.date[i];
                    donmueang_departure.listGate[matchIndex] = donmueang_departure.gate[i];
                    donmueang_departure.listTerminal[matchIndex] = donmueang_departure.terminal[i];
                    donmueang_departure.listEtime[matchIndex] = donmueang_departure.etime[i];
                    ++matchIndex;
                }
            }

            donmueang_departure.size = matchIndex;
            this.listView.setAdapter(new DonmueangDepartureAdapter(this.activity));

            // If no flight falls in the current slot, no timer starts and listReady stays false,
            // so the next text change tries again.
            if (!this.activity.listReady) {
                // Scroll to the first flight in the current ten-minute slot
                Date now = new Date();
                // This builds a prefix from the hour and the tens digit of the minute. At 14:37
                // the hour is 14 and 37 / 10 is 3, which gives "14:3.*" and matches times 14:30
                // through 14:39.
                int hour = now.getHours();
                String hourStr = String.format("%02d", hour);
                String minutePart = "" + now.getMinutes() / 10;
                String timePattern = hourStr + ":" + minutePart + ".*";

                for (int j = 0; j < donmueang_departure.size; ++j) {
                    if (donmueang_departure.listTime[j].matches(timePattern)) {
                        // A match past index 5 stores three rows earlier, so that earlier flights
                        // stay in view. A match at 12 stores 9, and one at 4 stores 4.
                        if (j > 5) {
                            this.activity.scrollPosition = j - 3;
                        } else {
                            this.activity.scrollPosition = j;
                        }
                        this.listView.setClickable(true);
                        this.listView.setItemsCanFocus(true);
                        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        this.listView.setSelection(j);
                        // Moving j past the end stops the loop after the first match, so only one
                        // timer is started.
                        j = donmueang_departure.searchKeys.length + 1;
                        this.activity.active = true;
                        // StatusUpdateTask runs at once and then every 1000 ms. It calls updateUi
                        // from the timer thread, and active lets the ticks continue.
                        this.activity.refreshTimer = new Timer();
                        this.activity.refreshTimer.schedule(new StatusUpdateTask(this), 0, 1000);
                    }
                }
            }
        }
    }
}
