/*
 * Adapts a Fresco bitmap subscription to a BitmapCallback, forwarding a copy of the delivered
 * bitmap or an error string.
 */
package com.brirovio.sina.libcommon.utils;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class FrescoCacheUtilsBitmapSubscriber extends BaseBitmapDataSubscriber {
    /**
     * Must be set before a result arrives, because it is used without a null check.
     */
    FrescoCacheUtils.BitmapCallback callback;

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            // Copies the bitmap because Fresco's original is only valid during this callback; the
            // copy keeps its config and mutability.
            Bitmap bmpCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
            this.callback.onSuccess(bmpCopy);
        }
        else {
            this.callback.onFailure("bitmap recycle");
        }
    }

    @Override
    protected void onFailureImpl(DataSource dataSource) {
        this.callback.onFailure("Failed to load image from cache.");
    }
}
