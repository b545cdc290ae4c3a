/*
 * On click, calls the static LookRoomFloatWnd.swapInView with the captured view first and the
 * clicked view second.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class LookRoomTargetViewClickListener implements View.OnClickListener {
    public final View view;

    public LookRoomTargetViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The parameter shadows the field, so this.view is the captured view and view is the
        // clicked one.
        LookRoomFloatWnd.swapInView(this.view, view);
    }
}
