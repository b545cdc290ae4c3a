package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * Sizes of room UI parts for the current screen.
 */
public class UISizeAdapter {
    private static UISizeAdapter instance;
    private final int screenWidth;
    private final int screenHeight;

    private UISizeAdapter(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static synchronized UISizeAdapter getInstance(Context context) {
        if (instance == null) instance = new UISizeAdapter(context.getApplicationContext());
        return instance;
    }

    /**
     * The room chat list takes three quarters of the screen width.
     */
    public int getChatWidth() {
        return screenWidth * 3 / 4;
    }

    /**
     * The room chat list takes a quarter of the screen height.
     */
    public int getChatHeight() {
        return screenHeight / 4;
    }
}
