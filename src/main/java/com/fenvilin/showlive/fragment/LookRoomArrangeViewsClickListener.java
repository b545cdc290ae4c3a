/*
 * On click, calls the float window's arrangeViews with the view fixed at construction first and
 * the clicked view second.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class LookRoomArrangeViewsClickListener implements View.OnClickListener {
    public final LookRoomFloatWnd floatWindow;
    public final View view;

    public LookRoomArrangeViewsClickListener(LookRoomFloatWnd floatWindow, View view) {
        this.floatWindow = floatWindow;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The parameter shadows the field, so this.view is the captured view and view is the one
        // clicked.
        this.floatWindow.arrangeViews(this.view, view);
    }
}
