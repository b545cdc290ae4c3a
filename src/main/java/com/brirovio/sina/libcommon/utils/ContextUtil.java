/*
 * Keeps the application context and a set of shared Typeface fields. The fields start as the
 * platform defaults, and init replaces most of them. getContext returns null until init has run.
 * Several fields end up pointing to the same Typeface object. defaultTypeface, typefaceNormal,
 * typefaceBold and boldTypeface are never reassigned, so they stay at their defaults.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The application context and the app's typefaces, set up once by init. The DIN face comes from
 * assets/fonts; the others are the system's sans-serif faces.
 */
public class ContextUtil {
    private static Context context;

    public static Typeface defaultTypeface = Typeface.DEFAULT;
    public static Typeface typefaceNormal = Typeface.DEFAULT;
    public static Typeface secondaryTypeface = Typeface.DEFAULT;
    public static Typeface tertiaryTypeface = Typeface.DEFAULT;
    public static Typeface quaternaryTypeface = Typeface.DEFAULT;
    public static Typeface typefaceBold = Typeface.DEFAULT_BOLD;
    public static Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface lightTypeface = Typeface.DEFAULT;
    public static Typeface mediumTypeface = Typeface.DEFAULT;
    public static Typeface dinTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface pslTypeface = Typeface.DEFAULT;
    public static Typeface robotoMediumTypeface = Typeface.DEFAULT;
    public static Typeface robotoRegularTypeface = Typeface.DEFAULT;

    public static void init(Context ctx) {
        // Storing the application context, not ctx itself, keeps a passed Activity from being held
        // by this static field.
        context = ctx.getApplicationContext();
        lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        robotoMediumTypeface = mediumTypeface;
        robotoRegularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        pslTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        // secondaryTypeface and tertiaryTypeface are aliases of the medium and light faces built
        // above.
        secondaryTypeface = mediumTypeface;
        tertiaryTypeface = lightTypeface;
        try {
            dinTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-CondensedBold.ttf");
        } catch (Exception e) {
            // On failure dinTypeface keeps its DEFAULT_BOLD start value, and the app goes on
            // without the asset font.
            UtilLog.e("ContextUtil", "no DIN font: " + e);
        }
        // Assigned after the try, so it gets DEFAULT_BOLD when the asset could not be loaded.
        quaternaryTypeface = dinTypeface;
    }

    public static Context getContext() {
        return context;
    }
}
