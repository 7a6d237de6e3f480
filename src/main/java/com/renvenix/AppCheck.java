package com.renvenix;

import android.content.Context;

import com.alrano.android.track.ConnectivityChecker;

/**
 * Tells whether the device has a network connection.
 */
public class AppCheck {

	/**
	 * Same answer as ConnectivityChecker.isOnline: a connecting network counts as online.
	 */
	public static boolean checkNetworkConnection(Context context) {
		return ConnectivityChecker.isOnline(context);
	}
}
