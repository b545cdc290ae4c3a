/*
 * Routes HttpLoggingInterceptor output to UtilLog under the tag OkGo, dropping every line unless
 * UtilLog reports debug mode.
 */
package com.brirovio.sina.libcommon.utils.web;

import com.brirovio.sina.libcommon.utils.UtilLog;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LogAdapter implements HttpLoggingInterceptor.Logger {
    public static final LogAdapter INSTANCE = new LogAdapter();

    private LogAdapter() {
    }

    @Override
    public final void log(String message) {
        if (UtilLog.isDebug()) {
            UtilLog.log("OkGo", message);
        }
    }
}
