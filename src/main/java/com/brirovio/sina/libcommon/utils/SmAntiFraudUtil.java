/*
 * init ignores its arguments; getDeviceId returns SystemUtil.getDeviceId().
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

public class SmAntiFraudUtil {
    public static void init(Context context, String channel) {
    }

    //获取设备标识
    public static String getDeviceId(){
        return SystemUtil.getDeviceId();
    }
}
