/*
 * Counterpart of the primary listener for LuckBagWinDialog; each click and its view go to the
 * static handleSecondaryClick instead.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagWinSecondaryClickListener implements View.OnClickListener {
    public final LuckBagWinDialog dialog;

    public LuckBagWinSecondaryClickListener(LuckBagWinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagWinDialog.handleSecondaryClick(this.dialog, view);
    }
}
