/*
 * Glide request callbacks that close out a GlideImageLoader's progress reporting when a load ends,
 * reading the byte counts the loader shares with its progress listener.
 */
package com.brirovio.sina.dr.util.image.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brirovio.sina.dr.util.image.glide.progress.ProgressManager;

/**
 * Both outcomes report done with the last known byte counts, then unregister the progress
 * listener. Returning false leaves Glide's default target handling in place.
 */
class GlideImageLoaderRequestListener implements RequestListener<Drawable> {

        /**
         * Must be set before Glide calls back; its currentBytes and totalBytes hold what the
         * progress listener last recorded, and they keep their earlier values if no progress
         * arrived for this load.
         */
        GlideImageLoader loader;

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // The failure passes Glide's exception on, while success passes null, so progress
            // listeners can tell a failed finish from a good one.
            loader.notifyProgress(loader.currentBytes, loader.totalBytes, true, e);
            ProgressManager.removeProgressListener(loader.progressListener);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            loader.notifyProgress(loader.currentBytes, loader.totalBytes, true, null);
            ProgressManager.removeProgressListener(loader.progressListener);
            return false;
        }
    }
