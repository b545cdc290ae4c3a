/*
 * Routes a click on the view it is attached to into LuckBagLoseDialog.handleAwardListClick, with
 * the stored dialog and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagLoseAwardListClickListener implements View.OnClickListener {
    public final LuckBagLoseDialog dialog;

    public LuckBagLoseAwardListClickListener(LuckBagLoseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagLoseDialog.handleAwardListClick(this.dialog, view);
    }
}
