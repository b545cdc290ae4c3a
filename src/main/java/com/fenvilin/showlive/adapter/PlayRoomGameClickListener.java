/*
 * Click listener that binds one GameInfo and its view holder to a PlayRoomGameListAdapter. Each
 * click calls the adapter's static dispatchGameClick with the adapter, holder, game and clicked
 * view, in that order.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

import com.fenvilin.showlive.model.GameInfo;

public final class PlayRoomGameClickListener implements View.OnClickListener {
    public final PlayRoomGameListAdapter adapter;
    public final PlayRoomGameListAdapter.ViewHolder holder;
    public final GameInfo gameInfo;

    public PlayRoomGameClickListener(PlayRoomGameListAdapter adapter, PlayRoomGameListAdapter.ViewHolder holder, GameInfo gameInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onClick(View view) {
        PlayRoomGameListAdapter.dispatchGameClick(this.adapter, this.holder, this.gameInfo, view);
    }
}
