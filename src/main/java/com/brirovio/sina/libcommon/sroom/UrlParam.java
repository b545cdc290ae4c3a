package com.brirovio.sina.libcommon.sroom;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.MD5;

/**
 * The signed pull_key of a stream address: the MD5 of viewer, anchor, session token, the pull key
 * the server gave (ClientInfoService) and the time, with the time, key type and process id.
 */
public class UrlParam {

    public static String getParam(Context context, long uid, long anchorId, String token, String key, int type, int pid) {
        long ts = System.currentTimeMillis() / 1000;
        String sign = MD5.digestString(uid + "_" + anchorId + "_" + token + "_" + key + "_" + ts);
        return sign + "&uid=" + uid + "&ts=" + ts + "&type=" + type + "&pid=" + pid;
    }
}
