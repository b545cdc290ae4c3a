package com.fenvilin.showlive.fragment;

/**
 * The flag is fixed when the task is created and is what access$11100 receives.
 */
public final class LookRoomVisibilityTask implements Runnable {
    public final boolean visible;

    public LookRoomVisibilityTask(boolean visible) {
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LookRoomFloatWnd.access$11100(this.visible);
    }
}
