package com.zalveren.livertmpclient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import syvavan.senseme.com.effects.display.BaseCameraDisplay;

/**
 * Main-thread handler of a camera display: passes the sticker countdown (MSG_ACTIVE_TIME, seconds
 * in obj) and loop count (MSG_ACTIVE_COUNT, count in arg1) to the IActiveTip.
 */
public class STHandler extends Handler {
    public static final int MSG_ACTIVE_TIME = 1;
    public static final int MSG_ACTIVE_COUNT = 2;

    private BaseCameraDisplay cameraDisplay;
    private IActiveTip activeTip;

    public STHandler() {
        super(Looper.getMainLooper());
    }

    public void setCameraDisplay(BaseCameraDisplay cameraDisplay) {
        this.cameraDisplay = cameraDisplay;
    }

    public void setActiveTip(IActiveTip activeTip) {
        this.activeTip = activeTip;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activeTip == null) return;
        if (msg.what == MSG_ACTIVE_TIME) {
            activeTip.onActiveTime((Long) msg.obj);
        } else if (msg.what == MSG_ACTIVE_COUNT) {
            activeTip.onActiveCount(msg.arg1);
        }
    }
}
