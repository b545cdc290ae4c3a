/*
 * Returns the ANDROID_ID value from secure settings, read through the given context's content
 * resolver.
 */
package com.brirovio.compatlibrary.utils;

import android.content.Context;
import android.provider.Settings;

public class UtilPhone {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
