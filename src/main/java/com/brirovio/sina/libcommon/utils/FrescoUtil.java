/*
 * Sets up Fresco and loads images into SimpleDraweeView. initFresco must run before any loader,
 * because each loader calls Fresco.newDraweeControllerBuilder; only the cache calls check
 * hasBeenInitialized. The url, resource and scaled loaders go through the private load helper,
 * which builds a controller and passes in the view's current one. The rounded and scaled variants
 * first change the view's hierarchy, and the blurred one builds its own ImageRequest. Animation
 * control works on the Animatable of whatever controller the view holds at that moment.
 */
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
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * Image loading into Fresco's SimpleDraweeView: urls, resources, animations (GIF/WebP) and the
 * memory caches.
 */
public class FrescoUtil {

    /**
     * The network fetcher takes each address through Contants.standInUrl, as the app's other
     * requests do.
     */
    public static void initFresco(Context context, int appNameRes) {
        // Initialization happens only on the first call; later calls change nothing.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context.getApplicationContext(), ImagePipelineConfig
                .newBuilder(context.getApplicationContext()).setNetworkFetcher(new HttpUrlConnectionNetworkFetcher() {
                    @Override
                    public HttpUrlConnectionNetworkFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
                        // The fetch state is subclassed so that every network fetch opens the
                        // rewritten address instead of the request's own Uri.
                        return new HttpUrlConnectionNetworkFetchState(consumer, producerContext) {
                            @Override
                            public Uri getUri() {
                                return Uri.parse(Contants.standInUrl(super.getUri().toString()));
                            }
                        };
                    }
                }).build());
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
        // A null url is passed on as a null Uri, because Uri.parse would throw on null.
        load(url == null ? null : Uri.parse(url), view, true);
    }

    public static void displayImage(String url, SimpleDraweeView view) {
        loadImage(url, view);
    }

    public static void loadImageWithAutoPlay(String url, SimpleDraweeView view, boolean autoPlay) {
        load(url == null ? null : Uri.parse(url), view, autoPlay);
    }

    public static void loadResourceInto(int resId, SimpleDraweeView view, boolean autoPlay) {
        // Builds a res-scheme Uri whose path is the resource id, which Fresco's local resource
        // fetcher reads.
        load(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), view, autoPlay);
    }

    public static void displayUrlImage(Context context, String url, SimpleDraweeView view, ScalingUtils.ScaleType scaleType) {
        // The scale type is set on the view's hierarchy, so it also applies to later loads into
        // the same view.
        view.getHierarchy().setActualImageScaleType(scaleType);
        loadImage(url, view);
    }

    public static void displayRoundedImage(Context context, String url, SimpleDraweeView view, ScalingUtils.ScaleType scaleType,
                                           int placeholderRes, float radius) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setActualImageScaleType(scaleType);
        hierarchy.setPlaceholderImage(placeholderRes);
        // The placeholder and corner rounding stay on the hierarchy after this call, like the
        // scale type.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        loadImage(url, view);
    }

    public static void displayBlurredImage(SimpleDraweeView view, String url, int iterations, int radius) {
        // url must not be null here, since it goes straight to Uri.parse. The postprocessor blurs
        // the decoded bitmap iterations times with the given radius.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, radius))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    public static void setAnimationRunning(SimpleDraweeView view, boolean running) {
        // A view with no controller, or one showing a still image, yields null, and the call does
        // nothing.
        Animatable animatable = view.getController() == null ? null : view.getController().getAnimatable();
        if (animatable == null) return;
        // Start and stop are called only when the running state actually has to change.
        if (running && !animatable.isRunning()) animatable.start();
        if (!running && animatable.isRunning()) animatable.stop();
    }

    public static void stopAnimation(SimpleDraweeView view) {
        setAnimationRunning(view, false);
    }
}
