package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class GameSelectListObserver implements Observer {
    public final GameSelectDialog f$0;

    public GameSelectListObserver(GameSelectDialog gameSelectDialog) {
        this.f$0 = gameSelectDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Casts to the concrete ArrayList, so a List of any other class throws ClassCastException.
        GameSelectDialog.onGameListUpdated(this.f$0, (ArrayList) obj);
    }
}
