/*
 * Holds an ImageView weakly and passes image download progress to view-level listeners on the main
 * thread. GlideImageLoaderProgressListener writes the package-private byte counters and done flag
 * to drop repeated updates, then calls notifyProgress. notifyProgress posts a Runnable to a
 * main-looper Handler. That Runnable sends the raw byte counts to viewProgressListener and a whole
 * percentage to imageViewListener. The model field holds the URL that getUrl returns.
 */
package com.brirovio.sina.dr.util.image.glide;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.brirovio.sina.dr.util.image.glide.progress.OnGlideImageViewListener;
import com.brirovio.sina.dr.util.image.glide.progress.OnProgressListener;

import java.lang.ref.WeakReference;

/**
 * 一个封装类  方便于ImageView拉取Url进度
 */
public class GlideImageLoader {

    //表示图像加载状态回调，GlideException为null，表示图像加载完成，否则表示加载失败
    OnProgressListener progressListener;
    private OnProgressListener viewProgressListener;
    private OnGlideImageViewListener imageViewListener;
    /**
     * A weak reference, so the loader does not keep the view alive.
     */
    private WeakReference<ImageView> viewRef;
    private Handler handler;
    private Object model;  //表示一个Url

    /**
     * These three fields are written by GlideImageLoaderProgressListener and hold the last
     * reported state.
     */
    long totalBytes = 0;    // 总共的Bytes
    long currentBytes = 0;  // 当前的Bytes

    boolean done = false;

    private GlideImageLoader(ImageView view) {
        viewRef = new WeakReference<>(view);
        //创建一个UI线程的Handler,目地是多线程时UI线程中处理OnGlideImageViewListener回调
        handler = new Handler(Looper.getMainLooper());
    }

    public static GlideImageLoader create(ImageView view) {
        return new GlideImageLoader(view);
    }

    final void notifyProgress(long currentBytes, long totalBytes, boolean done, GlideException exception) {
        // Inside run, currentBytes, totalBytes and done are the method parameters, which hide the
        // fields of the same names.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Float division and then truncation, for example 512 of 2048 bytes gives 0.25 *
                // 100 = 25. The listener drops zero totals before this point.
                int percent = (int) ((currentBytes * 1.0f / totalBytes) * 100.f);
                if (viewProgressListener != null) {
                    // The cast needs model to be null or a String. getUrl instead returns null for
                    // any other type.
                    viewProgressListener.onProgress((String)model, currentBytes, totalBytes, done, exception);
                }
                if (imageViewListener != null) {
                    imageViewListener.onProgress(percent, done, exception);
                }
            }
        };
        handler.post(runnable);
    }

    public String getUrl() {
        if (model == null) return null;
        if (!(model instanceof String)) return null;
        return (String) model;
    }
}
