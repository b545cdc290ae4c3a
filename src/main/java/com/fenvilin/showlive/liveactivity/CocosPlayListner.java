/*
 * Relays EventCocos bus events to a Handler or to the vibrator. The constructor registers the
 * instance on the EventBus, and each event arrives on the main thread. A type 0 event sends its
 * state to the Handler as a message whose what is messageCode and whose arg1 is the state. A type
 * 1 event vibrates for 500 ms. Callers must call unregisterFromBus when done, or the bus keeps the
 * instance registered.
 */
package com.fenvilin.showlive.liveactivity;

import android.os.Handler;
import android.os.Message;

import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.event.EventCocos;
import com.brirovio.sina.libcommon.utils.UtilVibrator;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CocosPlayListner {

    /**
     * Public static, so it is shared by every instance instead of being set per listener.
     */
    public static int initialState = 1;

    /**
     * Static, so it is shared by all instances; it stays 0 until some caller assigns it. It is
     * used as the what of every message sent.
     */
    public static int messageCode;

    WeakReference<Handler> handlerRef;

    public CocosPlayListner(WeakReference<Handler> pachinkoSurfaceViewHandlerRef) {
        handlerRef = pachinkoSurfaceViewHandlerRef;

        // The isRegistered check stops a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }

    }

    /**
     * Needs a live handler: handlerRef.get() is dereferenced without a check, so callers must
     * check it first, as notifyState does. arg2 is reset to 0 so that no value lingers from a
     * pooled message.
     */
    private Message buildMessage(int state) {
        Message message = handlerRef.get().obtainMessage(messageCode);
        if (message == null) {
            message = new Message();
        }
        message.arg1 = state;
        message.arg2 = 0;
        message.what = messageCode;
        return message;
    }

    public void notifyState(int state) {
        // state 2 is not forwarded to the handler
        if (state == 2) {
            return;
        }
        // The handler is held weakly, so once it has been collected the state is dropped rather
        // than queued.
        if (handlerRef.get() != null) {
            handlerRef.get().sendMessage(buildMessage(state));
        }

    }

    public void vibrate() {
        UtilVibrator.vibrate(MyApp.application, 500L);
    }

    public void unregisterFromBus() {
        // 移除订阅事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCococCallBack(EventCocos event) {
        // Types other than 0 and 1 are ignored.
        switch (event.getType()) {
            case 0:
                notifyState(event.getState());
                break;
            case 1:
                vibrate();
                break;
        }
    }

}
