package com.renvenix.thaiairport;

class LoadDataThread2 extends Thread {
    final arrival screen;

    LoadDataThread2(arrival screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.loadFlights();
        this.screen.loadHandler.sendEmptyMessage(0);
    }
}
