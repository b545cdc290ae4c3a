/*
 * Declares the callback that reports a loaded Bitmap or an error message.
 */
package com.brirovio.sina.libcommon.utils;

import android.graphics.Bitmap;

public class FrescoCacheUtils {

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String error);
    }
}
