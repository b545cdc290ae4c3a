package com.ws.lib_websocket.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values of the call screens (local uid, camera and room flags) in SharedPreferences.
 */
public class SpUtil {
    public static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lib_websocket", Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Removes every value, e.g. when the account logs out. */
    public void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
