/*
 * Runnable that, when run, calls GameMicListFragment.runObserverTask with the fragment captured at
 * construction and holds no other state.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

public final class GameMicListFragmentRunnable implements Runnable {
    public final GameMicListFragment fragment;

    public GameMicListFragmentRunnable(GameMicListFragment gameMicListFragment) {
        this.fragment = gameMicListFragment;
    }

    @Override
    public final void run() {
        GameMicListFragment.runObserverTask(this.fragment);
    }
}
