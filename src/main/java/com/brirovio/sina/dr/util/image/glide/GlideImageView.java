/*
 * ImageView subclass, built on ShapeImageView, that owns a GlideImageLoader bound to itself. Its
 * URL getter reads from that loader. Each constructor chains to the three-argument one, which
 * creates the loader.
 */
package com.brirovio.sina.dr.util.image.glide;

import android.content.Context;
import android.util.AttributeSet;

public class GlideImageView extends ShapeImageView {

    private GlideImageLoader imageLoader;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoader();
    }

    private void initLoader() {
        imageLoader = GlideImageLoader.create(this);
    }

    public GlideImageLoader getImageLoader() {
        // Creates the loader on demand if the field is still null, so callers never receive null.
        if (imageLoader == null) {
            imageLoader = GlideImageLoader.create(this);
        }
        return imageLoader;
    }

    public String getImageUrl() {
        return getImageLoader().getUrl();
    }
}
