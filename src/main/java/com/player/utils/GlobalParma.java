package com.player.utils;

import android.content.res.Resources;

/**
 * Sizes shared by the player views.
 */
public class GlobalParma {

    /**
     * A text size in sp, turned into pixels when scaled is true.
     */
    public static int getTextSize(int size, boolean scaled) {
        return scaled ? Math.round(size * Resources.getSystem().getDisplayMetrics().scaledDensity) : size;
    }
}
