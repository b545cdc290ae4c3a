/*
 * On click, calls the static LookRoomFloatWnd.showViewReplacing with the captured view first and
 * the clicked view second.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class LookRoomSourceViewClickListener implements View.OnClickListener {
    public final View view;

    public LookRoomSourceViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The parameter shadows the field: this.view is the captured view, and view is the clicked
        // one.
        LookRoomFloatWnd.showViewReplacing(this.view, view);
    }
}
