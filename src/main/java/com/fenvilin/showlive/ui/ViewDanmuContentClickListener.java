package com.fenvilin.showlive.ui;

import android.view.View;

/**
 * Captures the int at creation; every later click reports that same value, not a recomputed one.
 */
public final class ViewDanmuContentClickListener implements View.OnClickListener {
    public final ViewDanmuContent f$0;
    public final int f$1;

    public ViewDanmuContentClickListener(ViewDanmuContent viewDanmuContent, int i) {
        this.f$0 = viewDanmuContent;
        this.f$1 = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.onGameItemClick(this.f$1, view);
    }
}
