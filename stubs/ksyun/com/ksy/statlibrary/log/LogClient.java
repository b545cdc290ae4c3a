// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native), statistics library LogClient:
// there is no statistics service here; it only holds the context (mContext).
package com.ksy.statlibrary.log;

import android.content.Context;

public class LogClient {
    private static LogClient sInstance;

    private Context mContext;

    public static synchronized LogClient getInstance() {
        if (sInstance == null) {
            sInstance = new LogClient();
        }
        return sInstance;
    }
}
