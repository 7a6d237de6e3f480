/*
 * Click handler that dismisses whichever dialog the screen's updateDialog field holds, so the
 * field must be set first.
 */
package com.renvenix.thaiairport;

import android.view.View;

/**
 * Closes the about dialog.
 */
class DismissAboutListener implements View.OnClickListener {
    final thaiairport screen;

    DismissAboutListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.updateDialog.dismiss();
    }
}
