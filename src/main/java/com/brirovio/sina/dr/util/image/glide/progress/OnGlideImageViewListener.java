package com.brirovio.sina.dr.util.image.glide.progress;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Load progress of a GlideImageView, in percent.
 */
public interface OnGlideImageViewListener {
    void onProgress(int percent, boolean isDone, GlideException exception);
}
