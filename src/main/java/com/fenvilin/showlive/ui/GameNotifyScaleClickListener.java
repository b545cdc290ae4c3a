/*
 * Forwards a click to GameNotifyView.handleScaleClick, together with the stored notify view and
 * the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class GameNotifyScaleClickListener implements View.OnClickListener {
    /**
     * Final and set once, so this listener always targets the same GameNotifyView it was built
     * with.
     */
    public final GameNotifyView notifyView;

    public GameNotifyScaleClickListener(GameNotifyView gameNotifyView) {
        this.notifyView = gameNotifyView;
    }

    @Override
    public final void onClick(View view) {
        GameNotifyView.handleScaleClick(this.notifyView, view);
    }
}
