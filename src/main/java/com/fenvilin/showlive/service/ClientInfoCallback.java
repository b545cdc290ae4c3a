/*
 * Handler callback for the pull thread; it forwards every message to the service's
 * dispatchPullMessage and returns that result.
 */
package com.fenvilin.showlive.service;

import android.os.Handler;
import android.os.Message;

public final class ClientInfoCallback implements Handler.Callback {
    public final ClientInfoService service;

    public ClientInfoCallback(ClientInfoService service) {
        this.service = service;
    }

    public final boolean handleMessage(Message message) {
        return this.service.dispatchPullMessage(message);
    }
}
