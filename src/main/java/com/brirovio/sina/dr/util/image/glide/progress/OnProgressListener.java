package com.brirovio.sina.dr.util.image.glide.progress;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Download progress of one image url.
 */
public interface OnProgressListener {
    void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, GlideException exception);
}
