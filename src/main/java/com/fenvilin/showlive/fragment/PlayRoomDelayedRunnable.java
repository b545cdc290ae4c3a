/*
 * Runnable that captures the long given at construction and passes that same value to the static
 * PlayRoomFloat.onDelayed when run.
 */
package com.fenvilin.showlive.fragment;

public final class PlayRoomDelayedRunnable implements Runnable {
    public final long millis;

    public PlayRoomDelayedRunnable(long millis) {
        this.millis = millis;
    }

    @Override
    public final void run() {
        PlayRoomFloat.onDelayed(this.millis);
    }
}
