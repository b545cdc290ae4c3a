package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Image loading into Fresco's SimpleDraweeView: urls, resources, animations (GIF/WebP) and the
 * memory caches.
 */
public class FrescoUtil {

    public static void initFresco(Context context, int appNameRes) {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context.getApplicationContext());
    }

    public static void clearMemoryCaches() {
        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().clearMemoryCaches();
    }

    public static void trimMemory() {
        clearMemoryCaches();
    }

    private static void load(Uri uri, SimpleDraweeView view, boolean autoPlay) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public static void loadImage(String url, SimpleDraweeView view) {
        load(url == null ? null : Uri.parse(url), view, true);
    }

    public static void displayImage(String url, SimpleDraweeView view) {
        loadImage(url, view);
    }

    public static void loadImageWithAutoPlay(String url, SimpleDraweeView view, boolean autoPlay) {
        load(url == null ? null : Uri.parse(url), view, autoPlay);
    }

    public static void loadResourceInto(int resId, SimpleDraweeView view, boolean autoPlay) {
        load(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), view, autoPlay);
    }

    public static void displayUrlImage(Context context, String url, SimpleDraweeView view, ScalingUtils.ScaleType scaleType) {
        view.getHierarchy().setActualImageScaleType(scaleType);
        loadImage(url, view);
    }

    public static void displayRoundedImage(Context context, String url, SimpleDraweeView view, ScalingUtils.ScaleType scaleType,
                                           int placeholderRes, float radius) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setActualImageScaleType(scaleType);
        hierarchy.setPlaceholderImage(placeholderRes);
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        loadImage(url, view);
    }

    public static void displayBlurredImage(SimpleDraweeView view, String url, int iterations, int radius) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, radius))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    public static void setAnimationRunning(SimpleDraweeView view, boolean running) {
        Animatable animatable = view.getController() == null ? null : view.getController().getAnimatable();
        if (animatable == null) return;
        if (running && !animatable.isRunning()) animatable.start();
        if (!running && animatable.isRunning()) animatable.stop();
    }

    public static void stopAnimation(SimpleDraweeView view) {
        setAnimationRunning(view, false);
    }
}
