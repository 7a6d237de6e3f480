package com.alrano.android.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alrano.android.util.Logger;

import java.util.ArrayList;

/**
 * Network state for the tracking tasks, and the widget actions kept after a failed send.
 */
public class ConnectivityChecker {

	/**
	 * The widget actions that could not be sent, to be handed to a later requestActions.
	 */
	public static final ArrayList savedActions = new ArrayList();

	/**
	 * True while a network is connected or still connecting; false when there is no active
	 * network.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Keeps the actions from index start on, in place of those kept before.
	 */
	public static void saveActions(ArrayList actions, int start) {
		// Clearing and refilling happen under one lock; start equal to the size keeps nothing, and
		// start past it throws IndexOutOfBoundsException.
		synchronized (savedActions) {
			savedActions.clear();
			savedActions.addAll(actions.subList(start, actions.size()));
		}
		Logger.debug("AlraNo", "kept " + savedActions.size() + " actions");
	}

	/**
	 * Logs the code of a failed request, found at the given index.
	 */
	public static void handleTrackingData(ArrayList dataItems, int index) {
		Logger.error("AlraNo", "tracking request failed with code " + dataItems.get(index));
	}
}
