package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * Gives the app's channel info (qid and the other install values) for a context.
 */
public class UtilManager {
    private static UtilManager instance;
    private ChannelInfo channelInfo;

    public static synchronized UtilManager getInstance() {
        if (instance == null) instance = new UtilManager();
        return instance;
    }

    public synchronized ChannelInfo getChannelInfo(Context context) {
        if (channelInfo == null) channelInfo = new ChannelInfo(context.getApplicationContext());
        return channelInfo;
    }
}
