package com.renvenix.thaiairport;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store.
 */
class UpdateClickListener implements View.OnClickListener {
    final thaiairport screen;

    UpdateClickListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // The market: scheme needs a store app; without one, startActivity throws
        // ActivityNotFoundException.
        this.screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.renvenix.thai_airport")));
    }
}
