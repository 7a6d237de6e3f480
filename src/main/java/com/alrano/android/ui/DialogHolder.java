package com.alrano.android.ui;

import android.app.Dialog;

/**
 * Holds the dialog shown to the user, for DismissListener to dismiss.
 */
class DialogHolder {

	/**
	 * Null until a dialog is set; this class never creates one.
	 */
	Dialog dialog;
}
