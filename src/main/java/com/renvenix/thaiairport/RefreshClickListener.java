/*
 * Refresh button for the Don Mueang arrival screen. A click calls the activity's loadData
 * directly, and focus changes are ignored.
 */
package com.renvenix.thaiairport;

import android.view.View;

class RefreshClickListener implements View.OnClickListener, View.OnFocusChangeListener {
    final donmueang_arrival activity;

    RefreshClickListener(donmueang_arrival activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadData();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
