/*
 * Parses JSON strings into objects or lists, using a new Gson instance for each call.
 */
package com.brirovio.sina.dr.lib.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

	/**
	 * JSON --> T, returns null when parsing fails
	 */
	public static <T> T fromJson2(String pJsonString, Class<T> pClass) {
		// A null pJsonString also ends in the catch block, because StringReader rejects null.
		try {
			JsonReader reader = new JsonReader(new StringReader(pJsonString));
			Gson gson = new Gson();
			return gson.fromJson(reader, pClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * JSON --> List<T>
	 */
	public static <T> List<T> fromJsonList(String pJsonString, Class pClass) {
		Type type = new GsonParameterizedTypeImpl(pClass);
		Gson gson = new Gson();
		// Unlike fromJson2, malformed input throws here instead of returning null.
		List<T> result = gson.fromJson(pJsonString, type);
		return result;
	}
}
