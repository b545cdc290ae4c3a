/*
 * Glide bitmap transformation that keeps the centred square of a loaded bitmap and paints it as an
 * anti-aliased circle onto a square bitmap taken from Glide's bitmap pool. transform hands the
 * work to cropToCircle and ignores outWidth and outHeight, so the circle's diameter is always the
 * source's shorter side.
 */
package com.brirovio.sina.dr.util.image.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransformation extends BitmapTransformation {

    @Override protected Bitmap
    transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }

    // Takes the centred square of the source and draws it as a circle
    private static Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the crop: a 200x100 source gives size 100 and offsets (50, 0), so the
        // middle 100x100 square is kept.
        Bitmap srcBitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        Bitmap return_bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(return_bitmap);
        Paint paint = new Paint();
        paint.setShader(
                new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A radius of size/2 centred at (r, r) touches all four edges of the square canvas, so
        // only the corners stay outside the circle.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return return_bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
