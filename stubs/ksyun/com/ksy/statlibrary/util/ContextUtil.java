// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native), statistics library ContextUtil:
// the application context, kept when a KSYun player or streamer is made, as the SDK does.
package com.ksy.statlibrary.util;

import android.content.Context;

public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
