/*
 * Forwards each click to GameSortMicInfoDialog.handleSecondClick along with the dialog captured at
 * construction and the view that was clicked.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.view.View;

public final class GameSortMicInfoDialogSecondClickListener implements View.OnClickListener {
    public final GameSortMicInfoDialog dialog;

    public GameSortMicInfoDialogSecondClickListener(GameSortMicInfoDialog gameSortMicInfoDialog) {
        this.dialog = gameSortMicInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        GameSortMicInfoDialog.handleSecondClick(this.dialog, view);
    }
}
