/*
 * Converts between JSON and objects through one static Gson, which is thread-safe and so is shared
 * across calls.
 */
package com.brirovio.sina.libcommon.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to and from objects with one shared Gson.
 */
public class GsonTools {
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static String toJson(Object obj, Class<?> type) {
        return gson.toJson(obj, type);
    }

    public static <T> T fromJson(String json, Class<T> type) throws org.json.JSONException {
        return gson.fromJson(json, type);
    }

    public static <T> List<T> jsonToList(String json, Class<T> type) {
        // getParameterized builds the List<type> type, so the elements come back as type instead
        // of maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] fromJsonArray(String json, Class<T> type) {
        // An empty array of type supplies the T[] class, so Gson builds a typed array.
        return (T[]) gson.fromJson(json, java.lang.reflect.Array.newInstance(type, 0).getClass());
    }

    public static List jsonToList(String json) {
        // Without an element type, Gson uses its defaults: objects become maps and numbers become
        // Double.
        return gson.fromJson(json, List.class);
    }
}
