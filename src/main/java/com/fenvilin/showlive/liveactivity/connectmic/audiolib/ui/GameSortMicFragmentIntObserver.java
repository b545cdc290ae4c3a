/*
 * Observer that casts each emitted value to Integer and passes it to the fragment's onItemChanged;
 * any other value type throws ClassCastException.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import androidx.lifecycle.Observer;

public final class GameSortMicFragmentIntObserver implements Observer {
    public final GameSortMicFragment fragment;

    public GameSortMicFragmentIntObserver(GameSortMicFragment gameSortMicFragment) {
        this.fragment = gameSortMicFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onItemChanged((Integer) obj);
    }
}
