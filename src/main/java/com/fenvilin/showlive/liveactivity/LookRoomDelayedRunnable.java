package com.fenvilin.showlive.liveactivity;

/**
 * Runnable that applies game web visibility for a position fixed at construction, so
 * LookRoomActivity can run the update later.
 */
public final class LookRoomDelayedRunnable implements Runnable {
    public final LookRoomActivity activity;
    public final int position;

    public LookRoomDelayedRunnable(LookRoomActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.applyGameWebVisibility(position);
    }
}
