/*
 * Forwards each click on its view to GameClearMicDialog.handleFirstClick, passing the dialog given
 * at construction together with the clicked view.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.view.View;

public final class GameClearMicDialogFirstClickListener implements View.OnClickListener {
    public final GameClearMicDialog dialog;

    public GameClearMicDialogFirstClickListener(GameClearMicDialog gameClearMicDialog) {
        this.dialog = gameClearMicDialog;
    }

    @Override
    public final void onClick(View view) {
        GameClearMicDialog.handleFirstClick(this.dialog, view);
    }
}
