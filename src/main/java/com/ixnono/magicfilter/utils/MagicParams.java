package com.ixnono.magicfilter.utils;

import android.content.Context;

/**
 * Process-wide state of the magic filters: the application context they load their assets from.
 */
public class MagicParams {
    public static Context context;

    public static void init(Context context) {
        MagicParams.context = context;
    }
}
