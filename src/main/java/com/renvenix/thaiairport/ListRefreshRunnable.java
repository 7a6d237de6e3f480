/*
 * Runs once per refresh tick. The first run attaches a fresh departure adapter and scrolls to the
 * saved scrollPosition. The refresh timer is cancelled after 30 ticks, or on any tick once active
 * is false.
 */
package com.renvenix.thaiairport;

import android.widget.ListView;

class ListRefreshRunnable implements Runnable {
    final donmueang_departure activity;

    ListRefreshRunnable(donmueang_departure activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // listReady keeps the adapter from being rebuilt, and the scroll from being reset, on
        // every tick.
        if (!this.activity.listReady) {
            ListView listView = (ListView) this.activity.findViewById(R.id.ListView02);
            listView.setAdapter(new DonmueangDepartureAdapter(this.activity));
            listView.setSelection(this.activity.scrollPosition);
            this.activity.listReady = true;
        }

        ++this.activity.tickCount;

        // The tick count and active are both reset, so a later timer starts counting from zero.
        if (this.activity.tickCount >= 30 && this.activity.active) {
            this.activity.tickCount = 0;
            this.activity.active = false;
            this.activity.refreshTimer.purge();
            this.activity.refreshTimer.cancel();
        }

        // Also stops the timer if something else cleared active.
        if (!this.activity.active) {
            this.activity.refreshTimer.purge();
            this.activity.refreshTimer.cancel();
        }
    }
}
