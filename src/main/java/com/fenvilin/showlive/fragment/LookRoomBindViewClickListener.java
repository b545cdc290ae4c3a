/*
 * Passes whichever view is clicked to the float window's bindView, so one instance can serve
 * several views.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class LookRoomBindViewClickListener implements View.OnClickListener {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomBindViewClickListener(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onClick(View view) {
        this.floatWindow.bindView(view);
    }
}
