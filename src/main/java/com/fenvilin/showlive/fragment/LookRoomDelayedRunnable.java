/*
 * Runnable that captures the long given at construction and hands that same value to the static
 * LookRoomFloatWnd.syncGameCoin when run.
 */
package com.fenvilin.showlive.fragment;

public final class LookRoomDelayedRunnable implements Runnable {
    public final long millis;

    public LookRoomDelayedRunnable(long millis) {
        this.millis = millis;
    }

    @Override
    public final void run() {
        LookRoomFloatWnd.syncGameCoin(this.millis);
    }
}
