/*
 * Vibrates the device for a given number of milliseconds, and does nothing when the device has no
 * vibrator.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.os.Vibrator;

public class UtilVibrator {

    public static void vibrate(Context activity, long millis) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(millis);
    }
}
