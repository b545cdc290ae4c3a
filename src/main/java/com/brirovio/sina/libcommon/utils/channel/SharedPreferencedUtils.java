/*
 * Reads and writes booleans, strings and longs in the app's default SharedPreferences through one
 * static cached instance. Every write commits synchronously on the calling thread and discards the
 * boolean result.
 */
package com.brirovio.sina.libcommon.utils.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 存储的工具类，用SharedPreferences统一管理
 */
public class SharedPreferencedUtils {
    /**
     * Null until the first getPreferences call, which fills it from the context passed in. Because
     * it is public, outside code can also replace it.
     */
    public static SharedPreferences preferences;


    /**
     * 获取SharedPreferences
     */
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    /**
     * 布尔类型
     *
     * @param context 上下文
     * @param key     KEY
     * @param value   值
     */
    public static void putBoolean2(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 字符串类型
     */
    public static void putString2(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 长整型
     */
    public static void putLong2(Context context, String key, Long value) {
        // The Long is unboxed, so a null value throws a NullPointerException before anything is
        // stored.
        getPreferences(context).edit().putLong(key, value).commit();
    }

    /**
     * 获取 布尔类型
     */
    public static boolean getBoolean2(Context context, String key,
                                      boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * 获取 字符串类型
     */
    public static String getString2(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * 获取 长整型类型
     */
    public static Long getLong2(Context context, String key, Long defValue) {
        // defValue is unboxed in the same way, so it must not be null.
        return getPreferences(context).getLong(key, defValue);
    }


}
