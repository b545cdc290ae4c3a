package com.fenvilin.showlive.ui;

import android.view.View;

public final class GameNotifyCloseClickListener implements View.OnClickListener {
    public final GameNotifyView f$0;

    public GameNotifyCloseClickListener(GameNotifyView gameNotifyView) {
        this.f$0 = gameNotifyView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Close clicks go to the view's static handler, with the view itself passed first.
        GameNotifyView.handleCloseClick(this.f$0, view);
    }
}
