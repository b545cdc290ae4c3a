/*
 * Forwards each click to GameSortMicInfoDialog.handleFirstClick along with the dialog captured at
 * construction and the view that was clicked.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.view.View;

public final class GameSortMicInfoDialogFirstClickListener implements View.OnClickListener {
    public final GameSortMicInfoDialog dialog;

    public GameSortMicInfoDialogFirstClickListener(GameSortMicInfoDialog gameSortMicInfoDialog) {
        this.dialog = gameSortMicInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        GameSortMicInfoDialog.handleFirstClick(this.dialog, view);
    }
}
