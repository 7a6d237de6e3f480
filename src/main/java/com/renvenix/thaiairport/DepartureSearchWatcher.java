/*
 * Refilters the departure list on every change to the search text. Each feed row whose lowercased
 * search key contains the typed text is copied into fresh list arrays, the row count is set and
 * the ListView gets a new adapter. On a pass before the list is marked ready, it also jumps to the
 * current time and starts a one-second timer that drives the screen's periodic update.
 */
package com.renvenix.thaiairport;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import java.util.Date;
import java.util.Timer;
import java.util.regex.Pattern;

class DepartureSearchWatcher implements TextWatcher {
    final departure screen;
    final ListView listView;

    DepartureSearchWatcher(departure screen, ListView listView) {
        this.screen = screen;
        this.listView = listView;
    }

    @Override
    public void afterTextChanged(Editable editable) { }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // the typed text, lowercased and quoted so that it matches literally
        String searchFilter = ".*" + Pattern.quote(charSequence.toString().toLowerCase()) + ".*";
        this.screen.searchLength = this.screen.searchBox.getText().length();
        departure.selectedItems.clear();

        // Before the feed has loaded nothing is filtered, and the list keeps what it already
        // shows.
        if (this.screen.dataLoaded) {
            // Arrays are sized for every feed row; only the first rowCount slots get filled and
            // the rest stay null.
            departure.listTimes = new String[departure.searchKeys.length];
            departure.listFlightNos = new String[departure.searchKeys.length];
            departure.listDestinations = new String[departure.searchKeys.length];
            departure.listAirlines = new String[departure.searchKeys.length];
            departure.listStatuses = new String[departure.searchKeys.length];
            int rowCount = 0;
            for (int i = 0; i < departure.searchKeys.length; i++) {
                // A key shorter than the typed text cannot contain it, so it is skipped without
                // running the regex.
                if (this.screen.searchLength <= departure.searchKeys[i].length()) {
                    if (departure.searchKeys[i].matches(searchFilter)) {
                        departure.listTimes[rowCount] = departure.times[i];
                        departure.listFlightNos[rowCount] = departure.flightNos[i];
                        departure.listDestinations[rowCount] = departure.destinations[i];
                        departure.listAirlines[rowCount] = departure.airlines[i];
                        departure.listStatuses[rowCount] = departure.statuses[i];
                        rowCount++;
                    }
                }
            }
            departure.rowCount = rowCount;

            this.listView.setAdapter(new DepartureAdapter(this.screen));

            if (!this.screen.listReady) {
                // scroll to the first row whose time falls in the current ten-minute slot
                Date now = new Date();
                int hour = now.getHours();
                int quarter = now.getMinutes() / 10;
                // Minutes are cut to their tens digit, e.g. at 14:37 the pattern is 14:3.* and
                // matches times from 14:30 to 14:39.
                String timePattern = String.format("%02d", hour) + ":" + quarter + ".*";
                for (int i = 0; i < departure.rowCount; i++) {
                    if (departure.listTimes[i].matches(timePattern)) {
                        // Past the sixth row the saved position backs off three rows so that some
                        // earlier flights stay in view, e.g. a match at 8 saves 5.
                        if (i > 5) {
                            this.screen.scrollPosition = i - 3;
                        } else {
                            this.screen.scrollPosition = i;
                        }
                        this.listView.setClickable(true);
                        this.listView.setItemsCanFocus(true);
                        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        this.listView.setSelection(i);
                        // Setting i past searchKeys.length, which is at least rowCount, ends the
                        // loop after the first match, so only one timer is started.
                        i = departure.searchKeys.length + 1;
                        this.screen.active = true;
                        this.screen.refreshTimer = new Timer();
                        this.screen.refreshTimer.schedule(new RefreshTimerTask(this), 0, 1000);
                    }
                }
            }
        }
    }
}
