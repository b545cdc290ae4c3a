package com.fenvilin.showlive.fragment;

import android.view.View;

public final class LookRoomViewClickListener implements View.OnClickListener {
    public final View view;

    public LookRoomViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The view captured at construction goes first, then the view that was clicked.
        LookRoomFloatWnd.onViewClick(this.view, view);
    }
}
