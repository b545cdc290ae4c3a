/*
 * Runnable that calls refreshLayout on its LookRoomFloatWnd each time it runs, so the refresh can
 * be queued as a task.
 */
package com.fenvilin.showlive.fragment;

public final class LookRoomRefreshRunnable implements Runnable {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomRefreshRunnable(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void run() {
        this.floatWindow.refreshLayout();
    }
}
