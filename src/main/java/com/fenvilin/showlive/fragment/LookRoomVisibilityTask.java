package com.fenvilin.showlive.fragment;

/**
 * The flag is fixed when the task is created and is what toggleGameAudio receives: true resumes the game audio.
 */
public final class LookRoomVisibilityTask implements Runnable {
    public final boolean visible;

    public LookRoomVisibilityTask(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void run() {
        LookRoomFloatWnd.toggleGameAudio(this.visible);
    }
}
