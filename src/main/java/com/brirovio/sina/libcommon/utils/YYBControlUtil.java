package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * Builds for the YYB (Tencent app store) channel, whose qid starts with "yyb", hide some entries.
 */
public class YYBControlUtil {

    public static boolean isYybChannel(Context context) {
        String qid = UtilManager.getInstance().getChannelInfo(context).getQid();
        return qid != null && qid.startsWith("yyb");
    }
}
