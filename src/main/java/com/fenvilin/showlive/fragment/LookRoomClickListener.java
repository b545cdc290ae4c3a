/*
 * Click listener that passes each clicked view to attachView on the LookRoomFloatWnd given at
 * construction.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class LookRoomClickListener implements View.OnClickListener {
    public final LookRoomFloatWnd lookRoomFloatWnd;

    public LookRoomClickListener(LookRoomFloatWnd lookRoomFloatWnd) {
        this.lookRoomFloatWnd = lookRoomFloatWnd;
    }

    @Override
    public final void onClick(View view) {
        this.lookRoomFloatWnd.attachView(view);
    }
}
