/*
 * Per-URL Glide progress callback that feeds a GlideImageLoader. It ignores updates for other
 * URLs, updates with a zero total length, and updates that repeat the loader's last byte count and
 * completion flag. Otherwise it records the new state on the loader and triggers its main-thread
 * notification. On completion it unregisters itself from ProgressManager.
 */
package com.brirovio.sina.dr.util.image.glide;

import com.bumptech.glide.load.engine.GlideException;
import com.brirovio.sina.dr.util.image.glide.progress.OnProgressListener;
import com.brirovio.sina.dr.util.image.glide.progress.ProgressManager;

class GlideImageLoaderProgressListener implements OnProgressListener {

        /**
         * Must be non-null, because equals is called on it.
         */
        String url;
        GlideImageLoader loader;

        @Override
        public void onProgress(String vUrl, long bytesRead, long expectedLength, boolean complete, GlideException exception) {

            //总长度为0时不处理
            if (expectedLength == 0) {
                return;
            }
            //网址不同 或者 下载的进度一样 就直接 返回
            if (!url.equals(vUrl)) return;

            // For example, two callbacks both reporting 4096 bytes and not complete: the second
            // one is dropped.
            if (loader.currentBytes == bytesRead && loader.done == complete) {
                return;
            }
            //将信息同步到 GlideImageLoader，用于去重
            loader.currentBytes = bytesRead;
            loader.totalBytes = expectedLength;
            loader.done = complete;
            loader.notifyProgress(bytesRead, expectedLength, complete, exception);
            if (complete) {
                // Unregistering after completion stops any further callbacks for this download.
                ProgressManager.removeProgressListener(this);
            }
        }
    }
