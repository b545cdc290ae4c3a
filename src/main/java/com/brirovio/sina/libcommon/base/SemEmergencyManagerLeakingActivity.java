package com.brirovio.sina.libcommon.base;

import android.app.Application;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Works around a Samsung leak: SemEmergencyManager keeps the first activity that touched it as its
 * context. On Samsung devices its context is replaced by the application.
 */
public class SemEmergencyManagerLeakingActivity {

    public static void init(Application application) {
        if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER)) return;
        try {
            Class<?> cls = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
            Field instanceField = cls.getDeclaredField("sInstance");
            instanceField.setAccessible(true);
            Object manager = instanceField.get(null);
            if (manager == null) return;
            Field contextField = cls.getDeclaredField("mContext");
            contextField.setAccessible(true);
            contextField.set(manager, application);
        } catch (Throwable ignored) {
        }
    }
}
