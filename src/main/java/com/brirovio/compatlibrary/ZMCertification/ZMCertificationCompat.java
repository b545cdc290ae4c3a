package com.brirovio.compatlibrary.ZMCertification;

import android.app.Activity;
import android.util.Log;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;

/**
 * ZM (Alipay) face certification of a real-name request (bizNo) through the Alipay face SDK. The
 * SDK reports the certification to the server; the screen learns the outcome from the app's own
 * verification query, not through this listener.
 */
public class ZMCertificationCompat {
    private ZMCertificationListenerCompat listener;

    public void setListener(ZMCertificationListenerCompat listener) {
        this.listener = listener;
    }

    public void verify(Activity activity, final String bizNo) {
        ZIMFacade.install(activity);
        ZIMFacadeBuilder.create(activity).verify(bizNo, false, null, response -> {
            Log.i("ZMCertification", "biz_no " + bizNo + ": " + response.code + " " + response.msg);
            return true;
        });
    }
}
