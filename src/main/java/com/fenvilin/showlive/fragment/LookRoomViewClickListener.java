package com.fenvilin.showlive.fragment;

import android.view.View;

/**
 * Passes the clicked view to LookRoomFloatWnd.prepareView, or, when built with a view, to
 * LookRoomFloatWnd.showInPlaceOf with that view.
 */
public final class LookRoomViewClickListener implements View.OnClickListener {
    public final LookRoomFloatWnd lookRoomFloatWnd;
    public final View view;

    public LookRoomViewClickListener(LookRoomFloatWnd lookRoomFloatWnd) {
        this.lookRoomFloatWnd = lookRoomFloatWnd;
        this.view = null;
    }

    public LookRoomViewClickListener(View view) {
        this.lookRoomFloatWnd = null;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        if (this.view != null) {
            // The view captured at construction goes first, then the view that was clicked.
            LookRoomFloatWnd.showInPlaceOf(this.view, view);
            return;
        }
        this.lookRoomFloatWnd.prepareView(view);
    }
}
