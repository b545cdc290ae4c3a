package syvavan.senseme.com.effects.utils;

import android.content.Context;

/**
 * The application context the effects module loads its models and files from; set with init
 * before any display or NativeManager is created.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
