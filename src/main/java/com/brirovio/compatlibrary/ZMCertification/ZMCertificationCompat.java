package com.brirovio.compatlibrary.ZMCertification;

import android.app.Activity;
import android.util.Log;

/**
 * ZM (Alipay) face certification. Its SDK is not part of this build, so verify only reports that
 * certification is not available; the screen's own status query then finds it not done.
 */
public class ZMCertificationCompat {
    private ZMCertificationListenerCompat listener;

    public void setListener(ZMCertificationListenerCompat listener) {
        this.listener = listener;
    }

    public void verify(Activity activity, String bizNo) {
        Log.w("ZMCertification", "face certification is not available (biz_no " + bizNo + ")");
    }
}
