/*
 * Timer task that calls updateUi on its owner's arrivalScreen on each run, from the timer thread.
 */
package com.renvenix.thaiairport;

import java.util.TimerTask;

class UiRefreshTask extends TimerTask {
    final ArrivalSearchWatcher owner;

    UiRefreshTask(ArrivalSearchWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.arrivalScreen.updateUi();
    }
}
