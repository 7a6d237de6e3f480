/*
 * Builds a JSONObject describing the device and app: OS name, release, SDK level, manufacturer,
 * model and package name.
 */
package com.alrano.android.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes the device and the app, as the "d" part of every payload.
 */
public class DeviceIds {

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject device = new JSONObject();
        try {
            device.put("os", "android");
            device.put("osv", Build.VERSION.RELEASE);
            device.put("sdk", Build.VERSION.SDK_INT);
            device.put("manufacturer", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("pkg", context.getPackageName());
        } catch (JSONException e) {
            // A put failure is only logged; the object is returned with the keys put before it.
            Logger.logException("AlraNo", e);
        }
        return device;
    }
}
