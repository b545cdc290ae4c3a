/*
 * Click listener that captures an AnchorMsgDialog and forwards each click, with the clicked view,
 * to the static AnchorMsgDialog.handleClick.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class AnchorMsgClickListener implements View.OnClickListener {
    public final AnchorMsgDialog dialog;

    public AnchorMsgClickListener(AnchorMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AnchorMsgDialog.handleClick(this.dialog, view);
    }
}
