package com.fenvilin.showlive.videochat.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads for the video-chat views. A load into a view whose activity is finishing or destroyed
 * is skipped, and the view keeps its current image.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView view, RequestOptions options) {
        Context context = view.getContext();
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }
}
