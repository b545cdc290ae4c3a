package com.brirovio.sina.libcommon.service;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;

/**
 * The message push service of the signed-in user. Its push channel (a native client in the
 * original) is not in the tree: start, stop and restart keep whether it runs and for which user,
 * and log it.
 */
public class MPSService {
    private static boolean running;
    private static long userId;

    public static synchronized void start(Context context) {
        if (running) return;
        running = true;
        userId = AppKernelManager.localUser == null ? 0 : AppKernelManager.localUser.getAiUserId();
        UtilLog.log("MPSService", "start for " + userId);
    }

    public static synchronized void stop(Context context) {
        running = false;
        UtilLog.log("MPSService", "stop for " + userId);
    }

    public static void reStart(Context context) {
        stop(context);
        start(context);
    }
}
