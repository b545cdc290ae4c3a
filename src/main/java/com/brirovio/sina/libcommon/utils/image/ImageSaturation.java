/*
 * Returns a new ARGB_8888 copy of the bitmap with its saturation changed; the source bitmap is
 * left as it is.
 */
package com.brirovio.sina.libcommon.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Saturation of an image: 0 is grey, 100 unchanged (values above 100 strengthen the colours).
 */
public class ImageSaturation {

    public static Bitmap applySaturation(Bitmap src, int saturation) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // The percentage becomes the matrix factor, so 50 gives 0.5, halfway to grey.
        matrix.setSaturation(saturation / 100f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
