/*
 * Click listener that passes each clicked view to onQuitEntry on the PlayRoomFloat given at
 * construction.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class PlayRoomClickListener implements View.OnClickListener {
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomClickListener(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    @Override
    public final void onClick(View view) {
        this.playRoomFloat.onQuitEntry(view);
    }
}
