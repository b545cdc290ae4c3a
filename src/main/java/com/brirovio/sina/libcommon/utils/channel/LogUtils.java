/*
 * Declares a single private static lock object and no methods.
 */
package com.brirovio.sina.libcommon.utils.channel;

public class LogUtils {

    private static final Object app_lock = new Object();

}
