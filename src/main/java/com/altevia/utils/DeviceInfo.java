/*
 * Builds a JSON object of the Android ID, brand, model and OS release from the context given at
 * construction.
 */
package com.altevia.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device description sent as "deviceId" at login.
 */
public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// The Android ID is read through the context's content resolver, so the context must not
		// be null.
		json.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		json.put("brand", Build.BRAND);
		json.put("model", Build.MODEL);
		json.put("osVersion", Build.VERSION.RELEASE);
		return json;
	}
}
