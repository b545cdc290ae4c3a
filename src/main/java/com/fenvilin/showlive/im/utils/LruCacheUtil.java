package com.fenvilin.showlive.im.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide cache of the small chat images, by path; it holds up to an eighth of the memory
 * the app may use.
 */
public class LruCacheUtil extends LruCache<String, Bitmap> {
    private static final LruCacheUtil instance = new LruCacheUtil((int) (Runtime.getRuntime().maxMemory() / 8));

    private LruCacheUtil(int maxBytes) {
        super(maxBytes);
    }

    public static LruCacheUtil getInstance() {
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
