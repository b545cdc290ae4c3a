/*
 * Keeps three beauty levels (color, blur, thin) as static floats shared by every caller in the
 * process, and stores them as strings in a private SharedPreferences file. The setters change
 * memory only; saveSettings must be called to persist, and init reloads what was saved. The
 * getters turn each level into an integer percentage.
 */
package com.ixnono.magicfilter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FaceUnitySetting {

    /**
     * Defaults stay in effect until init finds saved values.
     */
    static float colorLevel = 0.23f;
    static float blurLevel = 8.8f;
    static float thinLevel = 0.5f;

    /**
     * Returns null when the key has never been written.
     */
    private static String readPref(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, null);
    }

    public static int getSecondFilterLevel() {
        // Blur is held on a scale ten times larger than the others, so it is divided by ten: 8.8 *
        // 100 / 10 = 88.
        return Math.round(blurLevel * 100 / 10);
    }

    public static int getFirstFilterLevel() {
        // For example 0.23 * 100 = 23.
        return Math.round(colorLevel * 100);
    }

    public static int getThirdFilterLevel() {
        return Math.round(thinLevel * 100);
    }

    public static void init(Context context) {
        try {
            // No saved color means nothing was ever saved, so the defaults are kept.
            if (readPref(context, "beauty_color") == null) {
                return;
            }
            // If blur or thin is missing, parseFloat(null) throws NullPointerException; the catch
            // leaves any level already parsed updated and the others untouched.
            colorLevel = Float.parseFloat(readPref(context, "beauty_color"));
            blurLevel = Float.parseFloat(readPref(context, "beauty_blur"));
            thinLevel = Float.parseFloat(readPref(context, "beauty_thin"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writePref(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString(key, value);
        // apply writes to disk asynchronously and does not report failure.
        edit.apply();
    }

    public static void saveSettings(Context context) {
        // String concatenation gives a decimal form that init parses back with Float.parseFloat.
        writePref(context, "beauty_color", "" + colorLevel);
        writePref(context, "beauty_blur", "" + blurLevel);
        writePref(context, "beauty_thin", "" + thinLevel);
    }

    public static void setBlurLevel(float progress) {
        blurLevel = progress;
    }

    public static void setColorLevel(float progress) {
        colorLevel = progress ;
    }

    public static void setThinLevel(float progress) {
        thinLevel = progress ;
    }

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("faceunity_data_setting", 0);
    }
}
