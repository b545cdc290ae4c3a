package com.fenvilin.showlive.liveactivity;

/**
 * Runnable that finishes the given PlayRoomActivity when run, so closing can be scheduled.
 */
public final class PlayRoomFinishRunnable implements Runnable {
    public final PlayRoomActivity activity;

    public PlayRoomFinishRunnable(PlayRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
