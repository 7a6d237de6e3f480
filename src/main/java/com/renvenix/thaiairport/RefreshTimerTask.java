/*
 * Timer task that calls the departure screen's updateUi on the Timer's own thread at every tick.
 */
package com.renvenix.thaiairport;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final DepartureSearchWatcher owner;

    RefreshTimerTask(DepartureSearchWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.screen.updateUi();
    }
}
