/*
 * Routes a click on the view it is attached to into LuckBagMainDialog.forwardHelpClick, with the
 * stored dialog and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagMainHelpClickListener implements View.OnClickListener {
    public final LuckBagMainDialog dialog;

    public LuckBagMainHelpClickListener(LuckBagMainDialog luckBagMainDialog) {
        this.dialog = luckBagMainDialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagMainDialog.forwardHelpClick(this.dialog, view);
    }
}
