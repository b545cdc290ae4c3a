package com.fenvilin.showlive.fragment;

import android.view.View;

public final class LookRoomClickListenerV implements View.OnClickListener {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomClickListenerV(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onClick(View view) {
        // One instance can be set on many views, since the clicked view is forwarded.
        this.floatWindow.handleViewClick(view);
    }
}
