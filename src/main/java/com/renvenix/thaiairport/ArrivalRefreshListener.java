/*
 * Restarts loading on the arrival screen when the refresh button is clicked; focus changes are
 * accepted and ignored.
 */
package com.renvenix.thaiairport;

import android.view.View;

class ArrivalRefreshListener implements View.OnClickListener, View.OnFocusChangeListener {
    final arrival screen;

    ArrivalRefreshListener(arrival screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.startLoading();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) { }
}
