package com.fenvilin.showlive.ui;

import android.view.View;

public final class GameNotifyScaleClickListener implements View.OnClickListener {
    public final GameNotifyView f$0;

    public GameNotifyScaleClickListener(GameNotifyView gameNotifyView) {
        this.f$0 = gameNotifyView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Scale-button clicks go to the view's static handler, with the view passed first.
        GameNotifyView.handleScaleClick(this.f$0, view);
    }
}
