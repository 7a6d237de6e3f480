/*
 * Runs LoadData off the UI thread, then signals h_load once it returns.
 */
package com.renvenix.thaiairport;

class LoadDataThread extends Thread {
    final donmueang_departure activity;

    LoadDataThread(donmueang_departure activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.LoadData();
        this.activity.h_load.sendEmptyMessage(0);
    }
}
