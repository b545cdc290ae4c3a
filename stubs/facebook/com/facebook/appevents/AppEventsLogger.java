// Stand-in for the Facebook SDK (com.facebook.android:facebook-core) AppEventsLogger: there is no
// analytics service here; events are only written to the log.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private final String mApplicationId;

    private AppEventsLogger(String applicationId) {
        mApplicationId = applicationId;
    }

    public static void activateApp(Application application, String applicationId) {
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        return new AppEventsLogger(applicationId);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEventsLogger", mApplicationId + " " + eventName + " " + parameters);
    }
}
