/*
 * Periodic step for the arrival screen: it installs the list adapter once, counts its runs and
 * stops the refresh timer after 30 runs or as soon as timerRunning is cleared.
 */
package com.renvenix.thaiairport;

import android.widget.ListView;

class UiRefreshRunnable implements Runnable {
    final arrival screen;

    UiRefreshRunnable(arrival screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // listReady limits the adapter and scroll position to the first run, so later ticks do not
        // reset the list.
        if (!this.screen.listReady) {
            ListView listView = (ListView) this.screen.findViewById(R.id.ListView02);
            listView.setAdapter(new ArrivalListAdapter(this.screen));
            listView.setSelection(this.screen.scrollPosition);
            this.screen.listReady = true;
        }
        this.screen.timerTicks++;

        // Reaching 30 ticks resets the count and clears timerRunning, so the check below cancels
        // the timer as well.
        if(this.screen.timerTicks >= 30 && this.screen.timerRunning) {
            this.screen.timerTicks = 0;
            this.screen.timerRunning = false;
            this.screen.refreshTimer.purge();
            this.screen.refreshTimer.cancel();
        }

        if(!this.screen.timerRunning) {
            this.screen.refreshTimer.purge();
            this.screen.refreshTimer.cancel();
        }
    }
}
