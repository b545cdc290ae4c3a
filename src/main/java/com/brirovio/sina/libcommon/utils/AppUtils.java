/*
 * Static helpers that keep no state of their own; each call takes the context or activity it
 * needs. They cover package data from PackageManager, with empty or zero defaults when the lookup
 * fails, the device id, status bar height, notch and aspect-ratio checks on the real display
 * metrics, window setup, and launching a browser intent.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Facts about the installed app and the device screen.
 */
public class AppUtils {
    /**
     * Nothing to prepare: every call takes its own context.
     */
    public static void init(Context context) {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for basic package info only; any lookup failure yields null, which the
            // callers below turn into defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns an empty string, never null, when the info or its versionName is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, which String.valueOf turns into text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, which gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * True when the display has a cutout (notch) at the top.
     */
    public static boolean hasNotch(Activity activity) {
        // Display cutouts exist only from API 28 (P), so earlier versions always report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        View decor = activity.getWindow().getDecorView();
        // getRootWindowInsets is null before the view is attached, so calling this too early
        // returns false.
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        // Only a cutout reaching into the top safe inset counts; a cutout on another edge gives
        // false.
        return cutout != null && cutout.getSafeInsetTop() > 0;
    }

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * True for screens longer than 16:9 (18:9 and up).
     */
    public static boolean isLongScreen(Context context) {
        DisplayMetrics dm = metrics(context);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // The ratio is long side over short side, whatever the orientation. The 0.01 margin keeps
        // exact 16:9 from counting: 1920x1080 gives 1.778, which is not above 1.788, while
        // 2160x1080 gives 2.0 and counts. A zero short side gives false.
        return shortSide > 0 && (float) longSide / shortSide > 16f / 9f + 0.01f;
    }

    /**
     * True on phones (smallest width under 600dp), false on tablets.
     */
    public static boolean isMobileProduct(Context context) {
        // smallestScreenWidthDp is the smaller screen side in dp whatever the orientation, so 411
        // gives true and 800 gives false.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /**
     * Lets the activity's window draw under a translucent status bar.
     */
    public static void setupActivity(Activity activity) {
        // Only this flag is added; nothing else about the window changes.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Opens the url in an app outside this one (the browser).
     */
    public static void openExternalUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When no app can handle the url, the failure is logged and nothing else happens.
            UtilLog.e("AppUtils", "no app for " + url);
        }
    }
}
