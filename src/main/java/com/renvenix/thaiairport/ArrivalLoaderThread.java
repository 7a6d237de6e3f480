/*
 * Runs the arrival screen's loadFlights off the UI thread, then sends an empty message 0 to its
 * loadHandler to report that loading ended.
 */
package com.renvenix.thaiairport;

class ArrivalLoaderThread extends Thread {
    final arrival screen;

    ArrivalLoaderThread(arrival screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.loadFlights();
        this.screen.loadHandler.sendEmptyMessage(0);
    }
}
