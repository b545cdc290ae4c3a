/*
 * Opens the fragment's clear dialog on every click by calling showClearDialog, ignoring which view
 * was clicked.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.view.View;

public final class GameSortMicFragmentClickListener implements View.OnClickListener {
    public final GameSortMicFragment fragment;

    public GameSortMicFragmentClickListener(GameSortMicFragment gameSortMicFragment) {
        this.fragment = gameSortMicFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showClearDialog();
    }
}
