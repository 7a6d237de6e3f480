/*
 * Static entry points that turn tracking, install, event, crash, widget and action requests into
 * background tasks. Each method builds the matching AsyncTask, attaches the listener when one is
 * given, and starts the task with a String[] that the task reads by position. None of the methods
 * waits for the result; outcomes arrive through the listener.
 */
package com.alrano.android.pixel;

import android.content.Context;

import com.alrano.android.callback.DataCallback;
import com.alrano.android.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;

public class RequestSender {
	/**
	 * Sends a tracking request of the given type without event details.
	 */
	public static void request(Context context, EventType type, String appKey, String version, long afterDate, long beforeDate) {
		Logger.debug("AlraNo", "request, ctx, type, apikey called");
		// determine type of event being sent (install | event | open | close)
		String trackType = EventType.INSTALL == type ? "install" : "event";
		// Both values are "install" for INSTALL and "event" for every other type. The event action
		// is "open" or "close" only for OPEN and CLOSE, otherwise empty.
		String postType = EventType.INSTALL == type ? "install" : "event";
		String eventAction;
		switch (type) {
		case OPEN:
			eventAction = "open";
			break;
		case CLOSE:
			eventAction = "close";
			break;
		default:
			eventAction = "";
			break;
		}

		// hand off to next processing step
		sendRequest(context, trackType, appKey, version, postType, eventAction, 0, "", 0, "", "", "", afterDate, beforeDate);
	}

	/**
	 * Sends a tracking request of the given type with event details.
	 */
	public static void request(Context context, EventType type, String appKey, String version, String eventAction, float eventValue, String eventLabel, int pixelId, String x, String y, String z, long afterDate, long beforeDate) {
		// determine type of event being sent (install | event | open | close)
		String trackType = EventType.INSTALL == type ? "install" : "event";

		// hand off to next processing step
		sendRequest(context, trackType, appKey, version, trackType, eventAction, eventValue, eventLabel, pixelId, x, y, z, afterDate, beforeDate);
	}

	/**
	 * Packs the 13 parameters in this order: type, key, postType, version, action, value, label,
	 * pixelId, x, y, z, afterDate, beforeDate. Numbers become text by concatenation, so eventValue
	 * 0 gives "0.0" and pixelId 0 gives "0".
	 */
	private static void sendRequest(Context context, String type, String key, String version, String postType, String eventAction, float eventValue, String eventLabel, int pixelId, String x, String y, String z, long afterDate, long beforeDate) {
		new PixelTask(context).execute(new String[]{type, key, postType, version, eventAction, "" + eventValue, eventLabel, "" + pixelId, x, y, z, "" + afterDate, "" + beforeDate});
	}

	/**
	 * The install array goes to the PixelTask constructor. The parameters are only the type, the
	 * key and the post type, with both type values set to "install".
	 */
	public static void requestInstall(Context context, String appKey, JSONArray installs, DataCallback installResponseListener) {
		Logger.debug("AlraNo", "request, ctx, apikey, events, lis called");
		PixelTask task = new PixelTask(context, installs);
		if (installResponseListener != null) task.setCallback(installResponseListener);
		task.execute(new String[]{"install", appKey, "install"});
	}

	/**
	 * Returns false and starts nothing unless the type is MODULE. A null or empty module name
	 * becomes "welcome", which is sent as the fourth parameter with action key "m".
	 */
	public static boolean requestWidget(Context context, EventType type, String url, String appKey, String moduleName, DataCallback widgetResponseListener) {
		Logger.debug("AlraNo", "ctx, type, url, apikey called");
		if (EventType.MODULE != type) {
			Logger.debug("AlraNo", "requestWidget called, but type is not widget!!!");
			return false;
		}
		if (moduleName == null || moduleName.equals("")) moduleName = "welcome";

		AppModuleTask widgetTask = new AppModuleTask(context);
		if (widgetResponseListener != null) widgetTask.setCallback(widgetResponseListener);
		widgetTask.execute(new String[]{url, appKey, "m", moduleName});

		return true;
	}

	/**
	 * A null postUrl starts the task with no parameters, so it only resends the actions passed in.
	 * setRealTime is called before execute so that the constructor's default does not apply.
	 */
	public static boolean requestActions(Context context, String postUrl, ArrayList actions, String url, boolean real, DataCallback eventResponseListener) {
		Logger.debug("AlraNo", "ctx, type, url, apikey called");
		WidgetActionTask widgetTask = new WidgetActionTask(context, actions, eventResponseListener);
		widgetTask.setRealTime(real);
		if (postUrl == null)
			widgetTask.execute(new String[0]);
		else
			widgetTask.execute(new String[]{postUrl});
		// Always true; the outcome of the send goes to the listener.
		return true;
	}

	public static void requestEvents(Context context, String appKey, JSONArray events, DataCallback eventResponseListener) {
		Logger.debug("AlraNo", "request, ctx, apikey, events, lis called");
		PixelTask task = new PixelTask(context, events);
		if (eventResponseListener != null) task.setCallback(eventResponseListener);
		task.execute(new String[]{"event", appKey, "event"});

	}

	public static void requestCrash(Context context, String appKey, JSONArray crashes, DataCallback crashResponseListener) {
		CrashReportTask bgTask = new CrashReportTask(context, crashes);
		if (crashResponseListener != null) bgTask.setCallback(crashResponseListener);
		bgTask.execute(new String[]{appKey});
	}

}
