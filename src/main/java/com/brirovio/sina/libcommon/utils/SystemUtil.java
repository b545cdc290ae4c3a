/*
 * Reads device identifiers: the ANDROID_ID secure setting and the build brand.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SystemUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        // ContextUtil.init must have run first, since this reads the context it stores.
        return getDeviceId(ContextUtil.getContext());
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
