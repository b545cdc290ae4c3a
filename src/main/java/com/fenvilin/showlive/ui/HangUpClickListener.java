/*
 * Click listener keeping a HangUpDialog reference and forwarding each click, with its view, to the
 * static HangUpDialog.handleClick.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class HangUpClickListener implements View.OnClickListener {
    public final HangUpDialog dialog;

    public HangUpClickListener(HangUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HangUpDialog.handleClick(this.dialog, view);
    }
}
