/*
 * Serialises and parses frames with one shared Gson instance.
 */
package com.ws.lib_websocket.utils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * JSON of the websocket frames.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String putObject(Object object) {
        return gson.toJson(object);
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array through an array class such as Foo[].class; the returned list is
     * fixed-size, so adding or removing elements throws.
     */
    public static <T> List<T> getObjects(String json, Class<T[]> clazz) {
        return Arrays.asList(gson.fromJson(json, clazz));
    }
}
