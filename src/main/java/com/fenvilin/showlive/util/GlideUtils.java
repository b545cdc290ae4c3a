/*
 * Wraps Glide image loads into ImageViews, offering plain, circle-cropped, placeholder-backed,
 * blurred and ringed variants. Loads made with a view follow that view's lifecycle, while loads
 * made with a Context follow the context's. Only the loaders that go through options use the
 * default_cover placeholder and error image; the other loaders set neither. CircleBorder adds a
 * coloured ring after the circle crop, and its cache keys include the colour.
 */
package com.fenvilin.showlive.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.Transformation.BlurTransformation;
import com.fenvilin.showlive.model.Rank;
import com.brirovio.sina.libcommon.utils.BitmapUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide shortcuts for the app's images. Where a flag is taken, true crops the image to a circle
 * (avatars).
 */
public class GlideUtils {

    /**
     * Placeholder and error image are both default_cover; when circle is true, the circle crop is
     * added on top.
     */
    private static RequestOptions options(boolean circle) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_cover).error(R.mipmap.default_cover);
        return circle ? options.circleCrop() : options;
    }

    public static void loadUrl(ImageView view, String url) {
        // No placeholder or transform: the view stays as it is while loading, and on failure the
        // image is cleared.
        Glide.with(view).load(url).into(view);
    }

    public static void loadUrl(ImageView view, String url, boolean circle) {
        // The circle crop here comes without the default_cover placeholder.
        Glide.with(view).load(url).apply(circle ? RequestOptions.circleCropTransform() : new RequestOptions()).into(view);
    }

    public static void loadRes(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public static void loadResource(ImageView view, int resId, boolean circle) {
        Glide.with(view).load(resId).apply(circle ? RequestOptions.circleCropTransform() : new RequestOptions()).into(view);
    }

    public static void loadWebpRes(ImageView view, int resId) {
        // Loads in the same way as loadRes.
        Glide.with(view).load(resId).into(view);
    }

    public static void loadCircleUrl(ImageView view, String url) {
        Glide.with(view).load(url).apply(options(true)).into(view);
    }

    public static void loadCircleRes(ImageView view, int resId) {
        Glide.with(view).load(resId).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadBitmapCircle(ImageView view, String url) {
        // Decodes to a static Bitmap, so an animated image shows only its first frame.
        Glide.with(view).asBitmap().load(url).apply(options(true)).into(view);
    }

    public static void loadUrlWithOptions(ImageView view, String url, boolean circle) {
        Glide.with(view).load(url).apply(options(circle)).into(view);
    }

    public static void loadResWithOptions(ImageView view, int resId, boolean circle) {
        Glide.with(view).load(resId).apply(options(circle)).into(view);
    }

    public static void loadImage(ImageView view, String url, boolean circle) {
        // Same as loadUrlWithOptions.
        loadUrlWithOptions(view, url, circle);
    }

    public static void loadImage(Context context, ImageView view, String url, boolean circle) {
        // The load is bound to the given context's lifecycle instead of the view's.
        Glide.with(context).load(url).apply(options(circle)).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void loadImageRes(Context context, ImageView view, int resId, boolean circle) {
        Glide.with(context).load(resId).apply(circle ? RequestOptions.circleCropTransform() : new RequestOptions()).into(view);
    }

    public static void loadBitmap(Context context, ImageView view, Bitmap bitmap) {
        Glide.with(context).load(bitmap).into(view);
    }

    public static void loadBlurred(ImageView view, String url, int radius, int sampling) {
        // The radius and sampling values are passed straight to BlurTransformation.
        Glide.with(view).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, sampling))).into(view);
    }

    public static void loadRankAvatar(ImageView view, Rank rank) {
        // The avatar url is built from the user id and photo_num, which is parsed as an int; a
        // photo_num that is not numeric throws NumberFormatException.
        loadCircleUrl(view, BitmapUtil.getAvatarUrl(rank.getUser_id(), Integer.parseInt(rank.getPhoto_num())));
    }

    public static void loadBorderedCircleUrl(ImageView view, String url, int borderColor) {
        // The bordered crop comes without a placeholder or error image.
        Glide.with(view).load(url).apply(RequestOptions.bitmapTransform(new CircleBorder(borderColor))).into(view);
    }

    public static void loadBorderedCircleRes(ImageView view, int resId, int borderColor) {
        Glide.with(view).load(resId).apply(RequestOptions.bitmapTransform(new CircleBorder(borderColor))).into(view);
    }

    /**
     * Circle crop with a 2 px ring of the given colour; colour 0 draws no ring.
     */
    private static class CircleBorder extends BitmapTransformation {
        private final int color;

        CircleBorder(int color) {
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Crops to a circle at the target size before the ring is drawn on the same bitmap.
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            if (color != 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2f);
                paint.setColor(color);
                // The stroke is 2 px centred on radius r - 1, so the ring ends exactly at the
                // circle's edge. For a 100 x 100 circle, r is 50 and the ring covers radii 48 to
                // 50.
                float r = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
                new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, r - 1f, paint);
            }
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash depend only on the colour, so Glide treats two borders with the
            // same colour as the same transformation.
            return o instanceof CircleBorder && ((CircleBorder) o).color == color;
        }

        @Override
        public int hashCode() {
            return ("CircleBorder" + color).hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The disk cache key includes the colour, so the same image with different ring
            // colours is cached separately.
            messageDigest.update(("CircleBorder" + color).getBytes(Charset.forName("UTF-8")));
        }
    }
}
