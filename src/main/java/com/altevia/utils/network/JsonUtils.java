package com.altevia.utils.network;

import com.google.gson.Gson;

/**
 * Plain Gson parsing of a reply's payload; null or empty text gives null.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
