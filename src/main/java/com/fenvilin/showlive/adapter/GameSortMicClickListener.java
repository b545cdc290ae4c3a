/*
 * Click listener that ties one sort-mic item and its view holder to a GameSortMicAdapter. On each
 * click it forwards all three, plus the clicked view, to the adapter's static muteClick.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

public final class GameSortMicClickListener implements View.OnClickListener {
    public final GameSortMicAdapter adapter;
    public final GameSortMicAdapter.GameSortMicItem sortMicItem;
    /**
     * The holder is fixed at creation, so a click sends these exact references until a new
     * listener replaces this one.
     */
    public final GameSortMicAdapter.ViewHolder holder;

    public GameSortMicClickListener(GameSortMicAdapter adapter, GameSortMicAdapter.GameSortMicItem sortMicItem, GameSortMicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.sortMicItem = sortMicItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        GameSortMicAdapter.muteClick(this.adapter, this.sortMicItem, this.holder, view);
    }
}
