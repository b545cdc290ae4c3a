package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * The advertising (OCPA) activation report sent once after the first install. The ad platform's
 * endpoint is not in the app; the report is written to the app log and the listener is told it
 * was not sent.
 */
public class Util_OCPA {
    private static Util_OCPA instance;

    public static synchronized Util_OCPA getInstance(Context context) {
        if (instance == null) instance = new Util_OCPA();
        return instance;
    }

    public void reportActivation(Context context, Contants.ISUrlLisnter listener) {
        UtilLog.writeLog("OCPA", "activation, device " + SystemUtil.getDeviceId(context));
        listener.onSuc(false, "", "");
    }
}
