package com.fenvilin.showlive.fragment;

import android.view.View;

/**
 * Passes the clicked view to LookRoomFloatWnd.prepareView.
 */
public final class LookRoomViewClickListener implements View.OnClickListener {
    public final LookRoomFloatWnd lookRoomFloatWnd;

    public LookRoomViewClickListener(LookRoomFloatWnd lookRoomFloatWnd) {
        this.lookRoomFloatWnd = lookRoomFloatWnd;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.lookRoomFloatWnd.prepareView(view);
    }
}
