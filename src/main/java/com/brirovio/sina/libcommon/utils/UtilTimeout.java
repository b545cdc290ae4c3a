package com.brirovio.sina.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A watchdog: start() arms it and returns a sequence id; if finish() or cancel() does not come
 * within the timeout, the listener's onTimeout gets that id. cancel() reports onCancelled.
 */
public class UtilTimeout {

    public interface ITimeoutListner {
        void onTimeout(int seqId);

        void onCancelled(int seqId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long timeoutMs;
    private final ITimeoutListner listener;
    private int seq;
    private boolean armed;

    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            armed = false;
            listener.onTimeout(seq);
        }
    };

    public UtilTimeout(long timeoutMs, ITimeoutListner listener) {
        this.timeoutMs = timeoutMs;
        this.listener = listener;
    }

    public int start() {
        handler.removeCallbacks(fire);
        seq++;
        armed = true;
        handler.postDelayed(fire, timeoutMs);
        return seq;
    }

    /**
     * Disarms it; true when it was still armed (so the awaited event came in time).
     */
    public boolean finish() {
        handler.removeCallbacks(fire);
        boolean wasArmed = armed;
        armed = false;
        return wasArmed;
    }

    public void cancel() {
        if (finish()) listener.onCancelled(seq);
    }
}
