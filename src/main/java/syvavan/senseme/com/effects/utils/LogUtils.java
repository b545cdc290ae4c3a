package syvavan.senseme.com.effects.utils;

import android.util.Log;

/**
 * Log helpers of the effects module; messages without a tag go under "STEffects".
 */
public class LogUtils {
    private static final String TAG = "STEffects";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
