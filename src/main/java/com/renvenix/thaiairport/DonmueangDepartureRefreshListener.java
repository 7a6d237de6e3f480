/*
 * Refresh button handler of donmueang_departure: each click calls the activity's startLoading;
 * focus changes are ignored.
 */
package com.renvenix.thaiairport;

import android.view.View;

class DonmueangDepartureRefreshListener implements View.OnClickListener, View.OnFocusChangeListener {
    final donmueang_departure activity;

    DonmueangDepartureRefreshListener(donmueang_departure activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startLoading();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
