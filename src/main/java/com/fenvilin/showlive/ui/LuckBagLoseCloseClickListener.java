/*
 * Routes a click on the view it is attached to into LuckBagLoseDialog.handleCloseClick, passing
 * the stored dialog and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagLoseCloseClickListener implements View.OnClickListener {
    public final LuckBagLoseDialog dialog;

    public LuckBagLoseCloseClickListener(LuckBagLoseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagLoseDialog.handleCloseClick(this.dialog, view);
    }
}
