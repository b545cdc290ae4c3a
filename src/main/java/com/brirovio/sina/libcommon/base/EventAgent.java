package com.brirovio.sina.libcommon.base;

import android.app.Activity;

import com.brirovio.sina.libcommon.utils.UtilLog;

/**
 * Page statistics of the dr activities. The statistics SDK is not part of the app; page events
 * are written to the debug log.
 */
public class EventAgent {

    public static void onPageStart(String page) {
        UtilLog.debug("EventAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        UtilLog.debug("EventAgent", "page end " + page);
    }

    public static void onResume(Activity activity) {
        UtilLog.debug("EventAgent", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        UtilLog.debug("EventAgent", "pause " + activity.getClass().getSimpleName());
    }
}
