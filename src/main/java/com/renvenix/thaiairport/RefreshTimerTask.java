package com.renvenix.thaiairport;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final SearchTextWatcher2 owner;

    RefreshTimerTask(SearchTextWatcher2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.screen.updateUi();
    }
}
