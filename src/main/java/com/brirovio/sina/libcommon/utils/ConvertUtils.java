/*
 * Converts dp to whole pixels with the screen density, rounding to nearest.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

public class ConvertUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
