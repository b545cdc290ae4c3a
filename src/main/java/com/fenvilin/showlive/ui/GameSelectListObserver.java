/*
 * Hands each ArrayList emitted to this observer to GameSelectDialog.onGameListUpdated, together
 * with the dialog captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class GameSelectListObserver implements Observer {
    public final GameSelectDialog dialog;

    public GameSelectListObserver(GameSelectDialog gameSelectDialog) {
        this.dialog = gameSelectDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast checks for ArrayList specifically, so any other List implementation throws
        // ClassCastException.
        GameSelectDialog.onGameListUpdated(this.dialog, (ArrayList) obj);
    }
}
