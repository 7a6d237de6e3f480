package com.alrano.android.callback;

/**
 * Provides callback events about the state of the module data.
 */

public interface StatusCallback {

	/**
	 * The module data is ready.
	 */
	void onReady();
	
	/**
	 * An error event has occurred in the module manager.
	 */
	void onError();
}
