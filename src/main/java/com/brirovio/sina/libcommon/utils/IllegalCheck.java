package com.brirovio.sina.libcommon.utils;

import android.os.Build;

import java.io.File;

/**
 * Checks whether the app runs on a rooted device or an emulator; check() records the result and
 * init() forgets it for a new room.
 */
public class IllegalCheck {
    private static Boolean illegal;

    public static void init() {
        illegal = null;
    }

    public static boolean check() {
        if (illegal == null) {
            boolean rooted = new File("/system/xbin/su").exists() || new File("/system/bin/su").exists();
            boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                    || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
            illegal = rooted || emulator;
            if (illegal) UtilLog.writeLog("IllegalCheck", "rooted " + rooted + ", emulator " + emulator);
        }
        return illegal;
    }
}
