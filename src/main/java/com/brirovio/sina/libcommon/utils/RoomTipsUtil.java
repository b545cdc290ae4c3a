/*
 * Schedules repeating room tips through a Handler and reports each firing to a RoomTipsListener as
 * its message code. startTips queues codes 10, 20 and 40, and scheduleLongTip queues a one-shot
 * 50. Each firing of 10, 20, 30 or 40 requeues itself, while the cancel methods and release remove
 * pending messages. The handler holds its owner only weakly and stops once the listener is
 * cleared.
 */
package com.brirovio.sina.libcommon.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class RoomTipsUtil {
    private TipsHandler handler;
    private RoomTipsListener listener;

    public void release() {
        if (listener != null) {
            listener = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void cancelAllTips() {
        handler.removeCallbacksAndMessages(null);
    }

    /** 安排一个任务，延时执行	*/
    public void scheduleLongTip() {
        if(handler.hasMessages(50)) {
            handler.removeMessages(50);
        }
        // Any pending 50 is replaced, so repeated calls push the tip back to five minutes after
        // the latest call.
        handler.sendEmptyMessageDelayed(50, 1000 * 60 * 5);
    }

    public void startTips() {
        // Clearing first means a restart never leaves duplicate chains. The first firings come at
        // 30, 45 and 75 seconds.
        cancelAllTips();
        handler.sendEmptyMessageDelayed(10, 30*1000);
        handler.sendEmptyMessageDelayed(20, 45*1000);
        handler.sendEmptyMessageDelayed(40, 75*1000);
    }

    public void cancelTip40() {
        if(handler.hasMessages(40)) {
            handler.removeMessages(40);
        }
    }

    public void cancelTip10() {
        if(handler.hasMessages(10)) {
            handler.removeMessages(10);
        }
    }

    public void cancelTip20() {
        if(handler.hasMessages(20)) {
            handler.removeMessages(20);
        }
    }

    public void cancelTip30() {
        if(handler.hasMessages(30)) {
            handler.removeMessages(30);
        }
    }

    public RoomTipsUtil(RoomTipsListener listener) {
        this.listener = listener;
        // Handler's no-argument constructor binds to the calling thread's Looper. This object must
        // therefore be built on a thread that has one, and tips are delivered on that thread.
        handler = new TipsHandler(this);
    }

    public static class TipsHandler extends Handler {

        /** just use a weak reference, so any time you want to use it
         * you should check whether it is null*/
        private WeakReference<RoomTipsUtil> owner;

        public TipsHandler(RoomTipsUtil mgr) {
            owner = new WeakReference<RoomTipsUtil>(mgr);
        }

        @Override
        public void handleMessage(Message msg) {
            // With a null listener the message is not requeued, which ends that tip's chain.
            if(owner.get() == null || owner.get().listener == null) {
                return;
            }
            // 每种提示触发后按固定间隔再次安排同一提示，50只触发一次
            switch(msg.what) {
                case 10:
                    // The message is requeued before the listener runs, so calling cancelTip10
                    // from inside onTip(10) stops the repeat.
                    sendEmptyMessageDelayed(10, 5*60*1000);
                    owner.get().listener.onTip(10);
                    return;
                case 20:
                    sendEmptyMessageDelayed(20, 5*60*1000);
                    owner.get().listener.onTip(20);
                    return;
                case 30:
                    sendEmptyMessageDelayed(30, 3*60*1000);
                    owner.get().listener.onTip(30);
                    return;
                case 40:
                    sendEmptyMessageDelayed(40, 3*60*1000);
                    owner.get().listener.onTip(40);
                    return;
                case 50:
                    owner.get().listener.onTip(50);
                    return;
            }
        }

    }

    public interface RoomTipsListener {
        void onTip(int what);
    }

}
