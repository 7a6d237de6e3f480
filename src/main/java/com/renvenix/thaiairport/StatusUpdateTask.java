/*
 * Timer task scheduled by SearchTextWatcher. Each run calls the departure activity's updateUi from
 * the timer thread.
 */
package com.renvenix.thaiairport;

import java.util.TimerTask;

class StatusUpdateTask extends TimerTask {
    final SearchTextWatcher searchWatcher;

    StatusUpdateTask(SearchTextWatcher searchWatcher) {
        this.searchWatcher = searchWatcher;
    }

    @Override
    public void run() {
        this.searchWatcher.activity.updateUi();
    }
}
