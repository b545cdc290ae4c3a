/*
 * Forwards debug messages unchanged to Android's Log.d under the caller's tag.
 */
package com.syvavan.stmobile.engine.glutils;

import android.util.Log;

public class STLogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
