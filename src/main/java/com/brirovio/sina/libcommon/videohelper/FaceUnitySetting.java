/*
 * Holds three beauty levels in shared static fields, persists them to ACache as strings under
 * fixed keys, and returns them rescaled for display; setters change memory only until saveSettings
 * runs.
 */
package com.brirovio.sina.libcommon.videohelper;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.ACache;

public class FaceUnitySetting {
    static float color = 0;
    static float blur = 9.8f;
    static float thin = 0.5f;

    /**
     * Blur spans 0–10 and the other two 0–1, so 9.8 gives 98 here and 0.5 gives 50 in getThin.
     */
    public static float getBlur() {
        return blur * 100f / 10;
    }

    public static float getThin() {
        return thin * 100;
    }

    public static float getColor() {
        return color * 100f;
    }
    /**
     * 上次设置信息
     */
    public static void loadSettings(Context context) {
        ACache cache = ACache.get(context);
        // A missing key makes parseFloat throw; the catch keeps any fields parsed before the
        // failure and leaves the rest unchanged.
        try {
            color = Float.parseFloat(cache.getAsString("beauty_color"));
            blur = Float.parseFloat(cache.getAsString("beauty_blur"));
            thin = Float.parseFloat(cache.getAsString("beauty_thin"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSettings(Context context) {
        ACache cache = ACache.get(context);

        cache.put("beauty_color", color + "");
        cache.put("beauty_blur", blur + "");
        cache.put("beauty_thin", thin + "");
    }
    public static void setBlur(float blur) {
        FaceUnitySetting.blur = blur;
    }

    public static void setThin(float thin) {
        FaceUnitySetting.thin = thin;
    }

    public static void setColor(float color) {
        FaceUnitySetting.color = color;
    }
}
