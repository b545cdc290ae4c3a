/*
 * Observer that casts each emitted value to a raw ArrayList and hands it to the fragment's
 * addSortMicItems, without checking element types here.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class GameSortMicFragmentListObserver implements Observer {
    public final GameSortMicFragment fragment;

    public GameSortMicFragmentListObserver(GameSortMicFragment gameSortMicFragment) {
        this.fragment = gameSortMicFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.addSortMicItems((ArrayList) obj);
    }
}
