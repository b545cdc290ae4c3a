package com.brirovio.sina.libcommon.utils;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco supplier for the bitmap memory cache. One computed size is used for every size limit.
 */
public class MyBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {


    private final ActivityManager activityManager;

    public MyBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * Gets the amount of memory that we can use for the bitmap cache: a fixed size for small
     * memory classes, otherwise 1/8 of the memory class of the VM.
     *
     * @return This returns the max cache size in bytes
     */
    private int computeMemoryCacheSize() {
        // getMemoryClass is in MB. For example, 192 becomes 201,326,592 bytes.
        final int maxMemoryClassMemorySize =
                Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);

        // Small heaps get fixed sizes: under 32 MB gives 4 MB, and 32–63 MB gives 6 MB.
        if (maxMemoryClassMemorySize < 32 * ByteConstants.MB) {
            // If we have less than 32 MB max, we allocate a 4MB cache
            return 4 * ByteConstants.MB;
        }

        if (maxMemoryClassMemorySize < 64 * ByteConstants.MB) {
            // If we have between 32 and 64 MB max, we allocate a 6MB cache
            return 6 * ByteConstants.MB;
        }

        // An eighth of the heap, e.g. a 256 MB memory class gives a 32 MB cache.
        return maxMemoryClassMemorySize / 8;
    }

    /**
     * Return the MemoryCacheParams for the bitmap memory cache.
     */
    @Override
    public MemoryCacheParams get() {
        int cacheSize = computeMemoryCacheSize();

        // The entry-size limit equals the whole cache, so one bitmap may fill it. Entries and the
        // eviction queue are each capped at 128.
        return new MemoryCacheParams(
                cacheSize, // Max total size of elements in the cache
                128,                     // Max entries in the cache
                cacheSize, // Max total size of elements in eviction queue
                128,                     // Max length of eviction queue
                cacheSize);        // Max cache entry size

    }
}
