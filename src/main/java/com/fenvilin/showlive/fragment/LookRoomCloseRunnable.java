/*
 * Stateless Runnable, shared as one INSTANCE, that calls the static
 * LookRoomFloatWnd.postGameStateExitEvent each time it runs.
 */
package com.fenvilin.showlive.fragment;

public final class LookRoomCloseRunnable implements Runnable {
    public static final LookRoomCloseRunnable INSTANCE = new LookRoomCloseRunnable();

    private LookRoomCloseRunnable() {
    }

    @Override
    public final void run() {
        LookRoomFloatWnd.postGameStateExitEvent();
    }
}
