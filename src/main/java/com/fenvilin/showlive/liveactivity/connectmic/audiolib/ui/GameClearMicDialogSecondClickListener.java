/*
 * Forwards each click to GameClearMicDialog.handleSecondClick with the dialog captured at
 * construction and the clicked view, and keeps no state of its own.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.view.View;

public final class GameClearMicDialogSecondClickListener implements View.OnClickListener {
    public final GameClearMicDialog dialog;

    public GameClearMicDialogSecondClickListener(GameClearMicDialog gameClearMicDialog) {
        this.dialog = gameClearMicDialog;
    }

    @Override
    public final void onClick(View view) {
        GameClearMicDialog.handleSecondClick(this.dialog, view);
    }
}
