package com.fenvilin.showlive.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Locale;

/**
 * Country flags for the anchor list: the flag emoji of a two-letter country code, drawn into a
 * small bitmap.
 */
public class UtilFlag {
    private static final int SIZE = 48;

    /**
     * Returns null when the code is not two letters.
     */
    public static Bitmap getFlag(String countryCode) {
        if (countryCode == null || countryCode.length() != 2
                || !Character.isLetter(countryCode.charAt(0)) || !Character.isLetter(countryCode.charAt(1))) {
            return null;
        }
        String code = countryCode.toUpperCase(Locale.ROOT);
        // Each letter maps to its regional indicator symbol; the pair forms the flag.
        String flag = new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A'))
                + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A'));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(SIZE * 0.8f);
        Rect bounds = new Rect();
        paint.getTextBounds(flag, 0, flag.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(flag, (SIZE - bounds.width()) / 2f - bounds.left, (SIZE - bounds.height()) / 2f - bounds.top, paint);
        return bitmap;
    }
}
