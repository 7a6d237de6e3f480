package com.alrano.android.module;

import java.util.ArrayList;

import com.alrano.android.callback.DataCallback;
import com.alrano.android.track.ConnectivityChecker;

/**
 * Passes received tracking data items on for processing.
 *
 */
class TrackingCallback implements DataCallback {
	
	/*
	 * (non-Javadoc)
	 * @see com.alrano.android.callback.DataCallback#onDataLoaded(java.util.ArrayList)
	 */
	@Override
	public void onDataLoaded(ArrayList dataItems) {
		// Null or empty lists are dropped silently; only non-empty lists are passed on, starting
		// at index 0.
		if (dataItems != null && dataItems.size() > 0)
			ConnectivityChecker.handleTrackingData(dataItems, 0);
	}
}
