package com.renvenix.thaiairport;

import android.content.Context;

import com.alvalor.AdListener;

/**
 * Listener of the exit ad: once that ad closes, the main screen finishes.
 */
class AdCloseListener implements AdListener {
    final thaiairport screen;
    final Context context;

    AdCloseListener(thaiairport screen, Context context) {
        this.screen = screen;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        // The main screen stays open until the exit ad is closed.
        this.screen.finish();
    }
}
