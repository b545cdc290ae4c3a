/*
 * Click listener that forwards each click on a game selection item to GameSelectAdapter's static
 * handleHolderClick. It passes the holder first, then the adapter, then the clicked view.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

public final class GameSelectClickListener implements View.OnClickListener {
    public final GameSelectAdapter.ViewHolder holder;
    public final GameSelectAdapter adapter;

    public GameSelectClickListener(GameSelectAdapter.ViewHolder holder, GameSelectAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        GameSelectAdapter.handleHolderClick(this.holder, this.adapter, view);
    }
}
