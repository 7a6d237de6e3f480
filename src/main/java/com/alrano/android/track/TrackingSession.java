package com.alrano.android.track;

import android.content.Context;

import com.alrano.android.pixel.EventType;
import com.alrano.android.pixel.RequestSender;

/**
 * The tracking session of the app's main screen: an OPEN event when it opens, a CLOSE event when
 * it closes.
 */
public class TrackingSession {

	private static String appKey;
	private static boolean open;
	private static long openedAt;

	/**
	 * Starts tracking under the given key, from the screen's creation.
	 */
	public static void start(Context context, String key) {
		appKey = key;
		open(context);
	}

	/**
	 * Reopens the session when the screen comes back after a pause.
	 */
	public static void resume(Context context) {
		// Only a closed session is reopened, and only while a key is kept, so a resume after end
		// with ending true sends nothing.
		if (!open && appKey != null) open(context);
	}

	/**
	 * Closes the session when the screen is paused.
	 */
	public static void pause(Context context) {
		close(context);
	}

	/**
	 * Closes the session when the screen is destroyed; when ending, the key is dropped, so that no
	 * later resume reopens it.
	 */
	public static void end(Context context, boolean ending) {
		close(context);
		if (ending) appKey = null;
	}

	private static void open(Context context) {
		open = true;
		openedAt = System.currentTimeMillis();
		// The OPEN event carries the open time and 0 as its end time.
		RequestSender.request(context, EventType.OPEN, appKey, version(context), openedAt, 0);
	}

	private static void close(Context context) {
		// A second close, such as pause followed by destroy, sends no second CLOSE event.
		if (!open) return;
		open = false;
		RequestSender.request(context, EventType.CLOSE, appKey, version(context), openedAt, System.currentTimeMillis());
	}

	private static String version(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
