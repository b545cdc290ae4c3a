package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * The install's channel values, kept in the "channel_info" preferences: qid (the channel id,
 * "show20000" by default, as ChannelUtil falls back to), sqid and others read by key.
 */
public class ChannelInfo {
    public static final String DEFAULT_QID = "show20000";
    private final Context context;
    private final SharedPreferences prefs;
    private String qid;

    ChannelInfo(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("channel_info", Context.MODE_PRIVATE);
        refresh();
    }

    /**
     * Stores the default qid when the install has none yet.
     */
    public ChannelInfo init() {
        if (!prefs.contains("qid")) prefs.edit().putString("qid", DEFAULT_QID).apply();
        refresh();
        return this;
    }

    /**
     * Reads the stored qid again.
     */
    public void refresh() {
        qid = prefs.getString("qid", DEFAULT_QID);
    }

    /**
     * The stored value; sqid (the sub-channel number) defaults to "0".
     */
    public String getString(String key) {
        if ("qid".equals(key)) return qid;
        return prefs.getString(key, "sqid".equals(key) ? "0" : "");
    }

    public String getQid() {
        return qid;
    }

    /**
     * The channel's number: the digits of the qid ("show20000" gives "20000").
     */
    public String getChannelId() {
        return qid.replaceAll("\\D", "");
    }

    /**
     * The key gifts name in their gift_hide list to be hidden on this channel.
     */
    public String getHideKey() {
        return qid;
    }

    public String getVersion() {
        return AppUtils.getVersionName(context);
    }

    public String getAppName() {
        return AppUtils.getAppName(context);
    }

    public String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
