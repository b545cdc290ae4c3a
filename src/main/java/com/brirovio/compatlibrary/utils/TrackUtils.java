package com.brirovio.compatlibrary.utils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.brirovio.compatlibrary.R;

import java.util.Map;

public class TrackUtils {
    /**
     * AppsFlyer is initialised before start. The conversion callbacks are empty, so attribution
     * data arrives and is dropped.
     */
    public static void initTracking(Application application) {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            public void onConversionDataFail(String errorMessage) {
            }

            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            public void onAttributionFailure(String errorMessage) {
            }
        };
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, application);
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().start(application);
        FacebookSdk.setApplicationId(application.getString(R.string.facebook_app_id));
        AppEventsLogger.activateApp((Application) application.getApplicationContext(),
                application.getString(R.string.facebook_app_id_logger));
    }

    public static void setTrackingEnabled(Context context, boolean enabled) {

    }

    public static void setDebugEnabled(Context context, boolean enabled) {
    }

    public static void trackEvent(Context context, String action, boolean isPlatformDev) {

    }

    /**
     * The event with its parameters; they are tracked as the plain event.
     */
    public static void trackEvent(Context context, String action, Map params, boolean isPlatformDev) {
        trackEvent(context, action, isPlatformDev);
    }

    /**
     * The event with its parameters, from the given channel; tracked as the plain event.
     */
    public static void trackEvent(Context context, String action, Map params, String channel) {
        trackEvent(context, action, false);
    }

    /**
     * A page coming to the front, from the given channel. AppsFlyer and the Facebook logger follow
     * the activity lifecycle themselves from initTracking on, so there is nothing more to send.
     */
    public static void onResume(Context context, String channel) {
    }

    public static void onPause(Context context, String channel) {
    }

    public static void logFacebookEvent(Context context, String event, Bundle bundle, boolean isPlatformDev) {
        // Nothing is logged unless isPlatformDev is true. A new logger is created on each call.
        if (isPlatformDev) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context, context.getString(R.string.facebook_app_id_logger));
            logger.logEvent(event, bundle);
        }
    }

    public static void logAppsFlyerEvent(Context context, String event, Map bundle, boolean isPlatformDev) {
        // Logs regardless of isPlatformDev, unlike logFacebookEvent.
        AppsFlyerLib.getInstance().logEvent(context, event, bundle);
    }

    /**
     * The event from the given channel; logged as the plain event, like trackEvent's channel form.
     */
    public static void logFacebookEvent(Context context, String event, Bundle bundle, String channel) {
        logFacebookEvent(context, event, bundle, true);
    }

    public static void logAppsFlyerEvent(Context context, String event, Map bundle, String channel) {
        logAppsFlyerEvent(context, event, bundle, false);
    }
}
