/*
 * Click listener that keeps a LuckBagHelpDialog and forwards every click with its view to
 * LuckBagHelpDialog.handleCloseClick.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagHelpClickListener implements View.OnClickListener {
    public final LuckBagHelpDialog dialog;

    public LuckBagHelpClickListener(LuckBagHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        LuckBagHelpDialog.handleCloseClick(this.dialog, v);
    }
}
