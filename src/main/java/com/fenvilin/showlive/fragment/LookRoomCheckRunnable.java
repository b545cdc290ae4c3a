/*
 * Runnable that calls reloadRoom on its LookRoomFloatWnd each time it runs, so a reload can be
 * scheduled as a task.
 */
package com.fenvilin.showlive.fragment;

public final class LookRoomCheckRunnable implements Runnable {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomCheckRunnable(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void run() {
        this.floatWindow.reloadRoom();
    }
}
