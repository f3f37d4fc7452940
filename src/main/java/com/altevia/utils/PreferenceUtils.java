/*
 * Wraps one private SharedPreferences file named CACHE in a process-wide singleton, with typed
 * getters and setters. The file is opened with the context of the first getInstance call; contexts
 * passed later are ignored.
 */
package com.altevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 * @file PreferenceUtils.java 
 */
public class PreferenceUtils {
	private static PreferenceUtils instance;

	private SharedPreferences preferences;

	public static String mobileNoKey = "user_mobileno";

	public static PreferenceUtils getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtils(context);
		}
		return instance;
	}

	private PreferenceUtils(Context context) {
		preferences = context.getSharedPreferences("CACHE",
				Context.MODE_PRIVATE);
	}

	public String getString(String key, String defvalue) {
		String value = preferences.getString(key, defvalue);
		// A stored literal "null" string is treated as absent and defvalue is returned.
		return !"null".equals(value) ? value : defvalue;
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// apply updates memory at once and writes to disk in the background, so a read right after
		// sees the new value.
		editor.apply();
	}

	public boolean getBoolean(String key, boolean defvalue) {
		boolean value = preferences.getBoolean(key, defvalue);
		return !"null".equals(value) ? value : defvalue;
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public int getInt(String key, int defvalue) {
		return preferences.getInt(key, defvalue);
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}
}
