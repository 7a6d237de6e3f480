/*
 * Close button handler of donmueang_departure: clears the activity's active flag, then finishes
 * it; the focus callback does nothing.
 */
package com.renvenix.thaiairport;

import android.view.View;

class DonmueangDepartureCloseListener implements View.OnClickListener, View.OnFocusChangeListener {
    final donmueang_departure activity;

    DonmueangDepartureCloseListener(donmueang_departure activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.active = false;
        this.activity.finish();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
