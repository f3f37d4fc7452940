/*
 * Reads single fields from JSON text with org.json and converts objects to and from JSON with
 * Gson, where only fields marked @Expose take part. Failures are printed and replaced by a
 * fallback value rather than thrown.
 */
package com.altevia.utils;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转换工具类
 * @file JsonUtils.java 
 */
public class JsonUtils {
	public static String getJsonString(String jsonString, String key) {
		String value = null;
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unparsable text or a null key give "", a JSON null gives "", and a missing key leaves
		// value null because get throws.
		if (jsonObj != null && key != null) {
			try {
				Object jsonField = jsonObj.get(key);
				value = (jsonField == null || jsonField.equals(null)) ? "" : jsonField.toString();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else {
			value = "";
		}
		return value;
	}

	//String转对象
	public static <T> T fromJson2(String json, Class<T> type,T returnType) {
		T newType;
		try {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			newType = gsonBuilder.create().fromJson(json, type);
		} catch (Exception e) {
			// Any Gson failure returns the caller's returnType; fromJson3 passes null.
			newType = returnType;
			e.printStackTrace();
		}
		return newType;
	}
	
	public static <T> T fromJson3(String json, Class<T> type) {
		return fromJson2(json, type, null);
	}
	
	//对象转String
	public static String toJson2(Object object) {
		// Stays "" if serialising throws.
		String erroReturnValue = "";
		try {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			erroReturnValue = gsonBuilder.create().toJson(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return erroReturnValue;
	}
}
