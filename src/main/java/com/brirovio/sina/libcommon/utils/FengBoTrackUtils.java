package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * The install and sign-in tracking events of the "fengbo" channel statistics. The statistics SDK
 * is not part of the app; here each event is written to the app log.
 */
public class FengBoTrackUtils {
    private static FengBoTrackUtils instance;

    public static synchronized FengBoTrackUtils getInstance(Context context) {
        if (instance == null) instance = new FengBoTrackUtils();
        return instance;
    }

    public void trackFirstInstall() {
        UtilLog.writeLog("FengBoTrack", "first install");
    }

    public void uploadInstallData(Context context) {
        UtilLog.writeLog("FengBoTrack", "install data, qid " + UtilManager.getInstance().getChannelInfo(context).getQid());
    }

    public void trackLogin(Context context, String userId) {
        UtilLog.writeLog("FengBoTrack", "login " + userId);
    }

    public void onLogout() {
        UtilLog.writeLog("FengBoTrack", "logout");
    }
}
