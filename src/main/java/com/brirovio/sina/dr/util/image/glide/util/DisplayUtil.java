/*
 * Converts dp to whole pixels using the system display density.
 */
package com.brirovio.sina.dr.util.image.glide.util;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dip2px(float dp) {
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }
}
