/*
 * Reads the Agora app id from the application's manifest meta-data and caches it in a static
 * field. getAppId loads it on first use.
 */
package com.fenvilin.showlive.liveactivity.connectmic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The Agora app id for the RTC engines, read from the application's meta-data "AGORA_APP_ID".
 */
public class AgroraIDWrap {
    /**
     * Stays null when the meta-data or the key is missing or the package lookup fails, so each
     * getAppId call then repeats the lookup.
     */
    private static String appId;

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData == null ? null : info.metaData.getString("AGORA_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            appId = null;
        }
    }

    public static String getAppId(Context context) {
        if (appId == null) {
            init(context);
        }
        return appId;
    }
}
