/*
 * Lifecycle observer that casts each emitted value to Integer and hands it, with the fragment held
 * since construction, to GameMicListFragment.dispatchItemChanged; a non-Integer value throws
 * ClassCastException.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import androidx.lifecycle.Observer;

public final class GameMicListFragmentIntObserver implements Observer {
    public final GameMicListFragment fragment;

    public GameMicListFragmentIntObserver(GameMicListFragment gameMicListFragment) {
        this.fragment = gameMicListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GameMicListFragment.dispatchItemChanged(this.fragment, (Integer) obj);
    }
}
