package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.util.ZhiBoPopupWindows;

/**
 * Popup back-key callback that returns the PlayRoomFloat's handleBackKey result unchanged, leaving
 * the decision about handling the key to the float.
 */
public final class PlayRoomPopupListener implements ZhiBoPopupWindows.IListener {
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomPopupListener(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    @Override
    public final boolean onBack() {
        return this.playRoomFloat.handleBackKey();
    }
}
