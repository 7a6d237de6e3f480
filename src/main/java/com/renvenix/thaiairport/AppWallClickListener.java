/*
 * Click handler that starts the appWall activity from the main screen.
 */
package com.renvenix.thaiairport;

import android.content.Intent;
import android.view.View;

/**
 * Opens the app wall page.
 */
class AppWallClickListener implements View.OnClickListener {
    final thaiairport screen;

    AppWallClickListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent; no data is passed to the started screen.
        this.screen.startActivity(new Intent(this.screen, appWall.class));
    }
}
