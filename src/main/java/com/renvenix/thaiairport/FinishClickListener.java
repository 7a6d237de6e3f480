/*
 * Closes the arrival screen from its menu button, first clearing timerRunning so that the next
 * refresh step cancels the timer; focus changes are ignored.
 */
package com.renvenix.thaiairport;

import android.view.View;

class FinishClickListener implements View.OnClickListener, View.OnFocusChangeListener {
    final arrival screen;

    FinishClickListener(arrival screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.timerRunning = false;
        this.screen.finish();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) { }
}
