/*
 * Sends clicks from the view it is attached to into GameSelectDialog.onToggleListClick, passing
 * the stored dialog and the clicked view along.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class GameSelectToggleClickListener implements View.OnClickListener {
    public final GameSelectDialog dialog;

    public GameSelectToggleClickListener(GameSelectDialog gameSelectDialog) {
        this.dialog = gameSelectDialog;
    }

    @Override
    public final void onClick(View view) {
        GameSelectDialog.onToggleListClick(this.dialog, view);
    }
}
