/*
 * Static helpers over the private "event_sp" preferences file; each call looks the file up again
 * through the given context, so no preferences object is held here.
 */
package com.brirovio.sina.dr.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Page statistics kept between runs (time spent per page, last page).
 */
public class EventSpUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("event_sp", Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        // apply() writes to disk in the background, but a getLong right after sees the new value
        // at once.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        // Returns def when the key has never been stored.
        return prefs(context).getLong(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
