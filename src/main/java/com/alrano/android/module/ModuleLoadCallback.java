package com.alrano.android.module;

import java.util.ArrayList;

import org.json.JSONObject;

import com.alrano.android.callback.DataCallback;
import com.alrano.android.util.Logger;

/**
 * Receives the module data and hands it to the module manager.
 */
class ModuleLoadCallback implements DataCallback {

	final ModuleManager listener;
	/**
	 * Instantiates a new module load callback.
	 *
	 * @param listener the listener
	 */
	ModuleLoadCallback(ModuleManager listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * @see com.alrano.android.callback.DataCallback#onDataLoaded(java.util.ArrayList)
	 */
	@Override
	public void onDataLoaded(ArrayList dataItems) {
		String moduleJsonStr;			
		
		if(dataItems != null) {
			// Only the first item is read, cast to String; an empty list throws here rather than
			// reporting an error.
			moduleJsonStr = (String) dataItems.get(0);
			// An empty string skips parsing without signalling an error, yet the success message
			// below is still logged.
			if(moduleJsonStr.length() > 0)
				try {
					ModuleManager.processModuleData(new JSONObject(moduleJsonStr));
				} catch (Exception e) {
					Logger.error("AlraNo",
							"Error in converting string to JSONObject");
					if(ModuleManager.statusCallback != null)
						ModuleManager.statusCallback.onError();
				}
			// Logged even when parsing failed and onError was already called.
			Logger.info("AlraNo",
					"Successfully obtained Module data from server");
		} else {
			// A null list is the only path that marks data as not loaded.
			listener.setDataLoaded(false);
			if(ModuleManager.statusCallback != null)
				ModuleManager.statusCallback.onError();
		}
	}

}
