package com.zalveren.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcEngine;

/**
 * Looper thread that owns the RtcEngine; engine calls made from other threads run on it in the
 * order they were made. Engine events go to the MyEngineEventHandler listeners.
 */
public class WorkerThread extends Thread {
    private final Context context;
    private final String appId;
    private final MyEngineEventHandler eventHandler = new MyEngineEventHandler();
    private Handler handler;
    private boolean ready;
    private RtcEngine rtcEngine;

    public WorkerThread(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            handler = new Handler(Looper.myLooper());
            ready = true;
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * Blocks until the thread's looper runs.
     */
    public synchronized void waitForReady() {
        while (!ready) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Creates the engine on first use.
     */
    public synchronized RtcEngine getRtcEngine() {
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine.create(context, appId, eventHandler.engineEventHandler);
            } catch (Exception e) {
                throw new RuntimeException("RtcEngine create failed", e);
            }
            rtcEngine.enableVideo();
        }
        return rtcEngine;
    }

    public MyEngineEventHandler getEventHandler() {
        return eventHandler;
    }

    private void post(Runnable task) {
        if (Thread.currentThread() == this) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * Live-broadcasting profile with the given client role (1 broadcaster, 2 audience).
     */
    public void configEngine(final int clientRole) {
        post(() -> {
            getRtcEngine().setChannelProfile(1);
            getRtcEngine().setClientRole(clientRole);
        });
    }

    public void joinChannel(final String channel, final int uid, final ChannelMediaOptions options) {
        post(() -> getRtcEngine().joinChannel(null, channel, uid, options));
    }

    public void leaveChannel(String channel) {
        post(() -> {
            if (rtcEngine != null) {
                rtcEngine.leaveChannel();
            }
        });
    }

    /**
     * Ends the looper after the calls already queued.
     */
    public void exit() {
        synchronized (this) {
            ready = false;
        }
        post(() -> Looper.myLooper().quit());
    }
}
