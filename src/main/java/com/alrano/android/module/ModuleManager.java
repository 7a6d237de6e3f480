package com.alrano.android.module;

import android.content.Context;

import com.alrano.android.callback.StatusCallback;
import com.alrano.android.pixel.EventType;
import com.alrano.android.pixel.RequestSender;
import com.alrano.android.util.Endpoints;

import org.json.JSONObject;

/**
 * Fetches the app module from the server and keeps it; the last one built is the instance that
 * ModuleUpdateTask updates.
 */
public class ModuleManager {

	/**
	 * Set by every constructor, so it is the most recently built manager; processModuleData marks
	 * only that one loaded.
	 */
	public static ModuleManager instance;
	/** Told when the module data is ready or could not be had. */
	public static StatusCallback statusCallback;
	static JSONObject moduleData;

	private final Context context;
	private final String apiKey;
	private boolean dataLoaded;

	public ModuleManager(Context context, String apiKey) {
		this.context = context;
		this.apiKey = apiKey;
		instance = this;
	}

	public void updateModules() {
		RequestSender.requestWidget(context, EventType.MODULE, Endpoints.urls[0], apiKey, null, new ModuleLoadCallback(this));
	}

	/**
	 * Keeps the data for all managers, then tells the callback; with no manager built yet, only
	 * the data is kept.
	 */
	static void processModuleData(JSONObject data) {
		moduleData = data;
		if (instance != null) instance.setDataLoaded(true);
		if (statusCallback != null) statusCallback.onReady();
	}

	void setDataLoaded(boolean loaded) {
		dataLoaded = loaded;
	}
}
