package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * Client reports (device, sign-in, shares). The reporting endpoint is not in the app; each report
 * is written to the app log with the channel and device set by the caller.
 */
public class UserReport {
    public static String qid;
    public static String deviceInfo;

    public static void init(Context context) {
        if (qid == null) qid = UtilManager.getInstance().getChannelInfo(context).getQid();
        if (deviceInfo == null) deviceInfo = UtilManager.getInstance().getChannelInfo(context).getDeviceInfo();
    }

    public static void report(Context context) {
        report(context, 0);
    }

    public static void report(Context context, int type) {
        init(context);
        UtilLog.writeLog("UserReport", "type " + type + ", qid " + qid + ", device " + deviceInfo);
    }

    public static void reportFacebookShare(Context context, long sessionUserId, long userId) {
        UtilLog.writeLog("UserReport", "facebook share " + sessionUserId + " -> " + userId);
    }

    public static void reportTwitterShare(Context context, long sessionUserId, long userId) {
        UtilLog.writeLog("UserReport", "twitter share " + sessionUserId + " -> " + userId);
    }
}
