package com.alrano.android.ui;

import android.content.DialogInterface;

/**
 * Listens for clicks on a button to dispose of a dialog displayed to user.
 */
class DismissListener implements DialogInterface.OnClickListener {

	final DialogHolder dialogHolderRef;
	
	/**
	 * Instantiates a new dismiss listener.
	 *
	 * @param dialogHolder the dialog holder
	 */
	DismissListener(DialogHolder dialogHolder) {
		this.dialogHolderRef = dialogHolder;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses whatever dialog the holder references at click time, not at construction; the
		// button index is ignored.
		dialogHolderRef.dialog.dismiss();
	}

}
