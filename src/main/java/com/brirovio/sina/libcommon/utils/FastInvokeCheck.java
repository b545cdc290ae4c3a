package com.brirovio.sina.libcommon.utils;

/**
 * Guards against repeated taps: isFastInvoke is true when the last accepted call was less than
 * the interval ago.
 */
public class FastInvokeCheck {
    private final long intervalMs;
    private long last;

    public FastInvokeCheck(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public boolean isFastInvoke() {
        long now = System.currentTimeMillis();
        if (now - last < intervalMs) return true;
        last = now;
        return false;
    }
}
