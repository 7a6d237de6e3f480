/*
 * Click handler that builds a fresh cancelable about dialog each time, has the screen wire its
 * Close, Update and Tell buttons, then shows it.
 */
package com.renvenix.thaiairport;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the about dialog with its Update, Tell a friend and Close buttons.
 */
class AboutClickListener implements View.OnClickListener {
    final thaiairport screen;

    AboutClickListener(thaiairport screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Storing it in the screen's field lets DismissAboutListener close this newest dialog.
        this.screen.updateDialog = new Dialog(this.screen);
        this.screen.updateDialog.setContentView(R.layout.about_dialog);
        this.screen.updateDialog.setTitle("About");
        this.screen.updateDialog.setCancelable(true);
        this.screen.bindUpdateDialogClose();
        this.screen.bindUpdateDialogUpdate();
        this.screen.bindUpdateDialogTell();
        this.screen.updateDialog.show();
    }
}
