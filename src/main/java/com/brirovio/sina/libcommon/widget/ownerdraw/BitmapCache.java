/*
 * A process-wide, synchronized map from a string key to a decoded bitmap, so each resource or file
 * is decoded once per shape and then reused by the scene. Round and square versions of one source
 * are cached under separate keys, because the shape flag is part of every key.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps of the scene by resource id or key, decoded once (round ones cut to a circle).
 */
public class BitmapCache {
    private static BitmapCache instance;
    private final Map<String, Bitmap> cache = new HashMap<>();

    public static synchronized BitmapCache getInstance() {
        if (instance == null) instance = new BitmapCache();
        return instance;
    }

    /**
     * Returns null for a zero id or a null context. A cached bitmap that has since been recycled
     * is decoded again, and a failed decode is not cached, so the next call retries it.
     */
    public synchronized Bitmap getByRes(Context context, int resId, int sampleSize, boolean circular) {
        if (resId == 0 || context == null) return null;
        String key = "res:" + resId + ":" + circular;
        Bitmap b = cache.get(key);
        if (b == null || b.isRecycled()) {
            b = BitmapFactory.decodeResource(context.getResources(), resId);
            if (b != null && circular) b = toCircle(b);
            if (b != null) cache.put(key, b);
        }
        return b;
    }

    /**
     * The key is a file path passed to BitmapFactory.decodeFile. A null decode, such as for a
     * missing file, returns null and is not cached.
     */
    public synchronized Bitmap getByKey(String key, int sampleSize, boolean circular) {
        String cacheKey = key + ":" + circular;
        Bitmap b = cache.get(cacheKey);
        if (b == null) {
            b = BitmapFactory.decodeFile(key);
            if (b != null && circular) b = toCircle(b);
            if (b != null) cache.put(cacheKey, b);
        }
        return b;
    }

    /**
     * Crops the centred square whose side is min(width, height) and paints it as a circle onto a
     * new ARGB bitmap, leaving the corners transparent.
     */
    public Bitmap toCircle(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Example: a 200x100 source gives a size of 100 and shifts the shader 50px left, so the
        // circle covers source columns 50 to 150.
        matrix.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    public synchronized void clear() {
        cache.clear();
    }
}
