package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.util.Base64;

import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.nio.charset.StandardCharsets;

/**
 * How the app sends secrets to its servers: passwords as their MD5 digest, and user id or token
 * values handed to web pages as URL-safe Base64.
 */
public class UtilSina {

    public static String encrypt(Context context, String password) {
        return MD5.digestString(password);
    }

    public static String encodePassword(Context context, String password) {
        return encrypt(context, password);
    }

    public static String encode(Context context, String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encodeToken(Context context, String token) {
        return encode(context, token);
    }

    public static String encryptToken(Context context, String token) {
        return encode(context, token);
    }

    /**
     * The line shown for an award: who won what.
     */
    public static String getAwardPropText(Context context, CrsAwardPropNotify notify) {
        return notify.getNickname() + " " + notify.getPropname() + " x" + notify.getTimes();
    }

    /**
     * True when the gift came from the local user and was not hidden.
     */
    public static boolean isOwnSend(Context context, long srcUser, long allocUserId, boolean hideProp) {
        return !hideProp && AppKernelManager.localUser != null && srcUser == AppKernelManager.localUser.getAiUserId();
    }
}
