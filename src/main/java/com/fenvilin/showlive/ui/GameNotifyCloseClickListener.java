/*
 * Forwards a click on the view it is set on to GameNotifyView.handleCloseClick, with the notify
 * view given at construction and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class GameNotifyCloseClickListener implements View.OnClickListener {
    public final GameNotifyView notifyView;

    public GameNotifyCloseClickListener(GameNotifyView gameNotifyView) {
        this.notifyView = gameNotifyView;
    }

    @Override
    public final void onClick(View view) {
        // handleCloseClick is static, so the target view instance is passed explicitly as its
        // first argument.
        GameNotifyView.handleCloseClick(this.notifyView, view);
    }
}
