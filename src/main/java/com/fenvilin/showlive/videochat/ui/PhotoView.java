/*
 * Image view that loads still and animated WebP images through Glide, using placeholder, error and
 * fallback drawables read from XML attributes. Most loaders build RequestOptions with
 * getPlaceHolderOption, which follows the placeholder flag set at construction; the setWebpAnim1
 * variants apply only the error drawable. Animated loads attach a listener from createListener
 * that sets the loop count and registers an optional animation callback once the drawable is
 * ready.
 */
package com.fenvilin.showlive.videochat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenvilin.showlive.videochat.util.ImageLoader;

import java.io.File;

public class PhotoView extends AppCompatImageView {
    private int placeholderId;
    private int errorId;
    private int fallbackId;
    private boolean placeholderEnabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context,
                                @Nullable AttributeSet attrs) {
        // Attributes are read by styleable index; any that is absent falls back to
        // default_cover_cir, and the placeholder flag falls back to true. Recycling the TypedArray
        // afterwards returns it to the system.
        TypedArray a = context.obtainStyledAttributes(attrs, com.fenvilin.R.styleable.PhotoView);
        placeholderId = a.getResourceId(3, com.fenvilin.showlive.R.drawable.default_cover_cir);
        errorId = a.getResourceId(0, com.fenvilin.showlive.R.drawable.default_cover_cir);
        fallbackId = a.getResourceId(1, com.fenvilin.showlive.R.drawable.default_cover_cir);
        placeholderEnabled = a.getBoolean(2, true);
        a.recycle();
    }

    /**
     * @return true 表示 context 可用（非空，且 Activity 未销毁、未结束）
     */
    private static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * Returns fresh options on each call, so callers such as setImage(path, width, height) can add
     * override without touching shared state; when the flag is false, no placeholder, error or
     * fallback drawable is set.
     */
    public RequestOptions getPlaceHolderOption() {
        if (placeholderEnabled) {
            return new RequestOptions().placeholder(placeholderId).error(errorId).fallback(fallbackId);
        }
        return new RequestOptions();
    }

    public void setImage(String url) {
        ImageLoader.loadImage(url, this, getPlaceHolderOption());
    }

    public void setImage(String path, int width, int height) {
        RequestOptions options = getPlaceHolderOption().override(width, height);
        // When the context is a destroyed or finishing Activity, the load is skipped and the view
        // keeps whatever it already shows.
        if (isContextAlive(this.getContext())) {
            Glide.with(this.getContext()).load(path).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(this);
        }
    }

    public void setImageFire(File f) {
        RequestOptions options = getPlaceHolderOption();
        if (isContextAlive(this.getContext())) {
            Glide.with(this.getContext()).load(f).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(this);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // A null uri is ignored rather than cleared; any other uri is loaded as a string through
        // setImage(String).
        if (uri != null) {
            setImage(uri.toString());
        }
    }

    public void setWebpAnim(@DrawableRes int resId) {
        // -1 is the default loop amount, passed on to WebpDrawable.setLoopCount once the image is
        // ready.
        setWebpAnim(resId, -1);
    }

    public void setWebpAnim(@DrawableRes int resId, int loopAmount) {
        setWebpAnim(resId, loopAmount, null);
    }

    public void setWebpAnim(@DrawableRes int resId, int loopAmount, @Nullable final Animatable2Compat.AnimationCallback callback) {
        // Unlike the url and file variants, this load applies no placeholder options and makes no
        // context check.
        Glide.with(this).as(WebpDrawable.class).addListener(createListener(loopAmount, callback)).load(resId).into(this);
    }


    public void setWebpAnim(String url) {
        setWebpAnim(url, -1);
    }

    public void setWebpAnim(String url, final int loopAmount) {
        RequestOptions options = getPlaceHolderOption();
        Glide.with(this).as(WebpDrawable.class).addListener(createListener(loopAmount, null)).load(url).apply(options).into(this);
    }

    public void setWebpAnim(File file) {
        setWebpAnim(file, -1);
    }

    public void setWebpAnim(File file, final int loopAmount) {
        RequestOptions options = getPlaceHolderOption();
        Glide.with(this).as(WebpDrawable.class).addListener(createListener(loopAmount, null)).load(file).apply(options).into(this);
    }

    public void setWebpAnim(File file, final int loopAmount, Animatable2Compat.AnimationCallback callback) {
        RequestOptions options = getPlaceHolderOption();
        Glide.with(this).as(WebpDrawable.class).addListener(createListener(loopAmount, callback)).load(file).apply(options).into(this);
    }

    public void setWebpAnim1(File file, final int loopAmount) {
        RequestOptions options = new RequestOptions();
        // Only the error drawable is set here, whatever the placeholder flag says.
        Glide.with(this).as(WebpDrawable.class).addListener(createListener(loopAmount, null)).load(file).apply(options.error(errorId)).into(this);
    }

    public void setWebpAnim1(File file, final int loopAmount, Animatable2Compat.AnimationCallback callback) {
        RequestOptions options = new RequestOptions();
        Glide.with(this).as(WebpDrawable.class).addListener(createListener(loopAmount, callback)).load(file).apply(options.error(errorId)).into(this);
    }

    public void setWebpAnim1(File file, final int loopAmount, RequestListener<WebpDrawable> listener) {
        RequestOptions options = new RequestOptions();
        // The caller's listener runs alongside the loop-setting one; no animation callback is
        // registered.
        Glide.with(this).as(WebpDrawable.class).addListener(createListener(loopAmount, null)).load(file).addListener(listener).apply(options.error(errorId)).into(this);
    }


    /**
     * Built per request, so each load captures its own loop amount and callback.
     */
    private RequestListener createListener(final int loopAmount, final Animatable2Compat.AnimationCallback callback) {
        return new RequestListener<WebpDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<WebpDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(WebpDrawable resource, Object model, Target<WebpDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(loopAmount);
                if (callback != null) {
                    resource.registerAnimationCallback(callback);
                }
                // Returning false leaves Glide to place the drawable into the view as usual, after
                // the loop count has been set; onLoadFailed also returns false, so the error
                // drawable is still shown.
                return false;
            }
        };
    }

}
