/*
 * One of two click listeners for LuckBagWinDialog; this one forwards each click with its view to
 * the static handlePrimaryClick.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagWinPrimaryClickListener implements View.OnClickListener {
    public final LuckBagWinDialog dialog;

    public LuckBagWinPrimaryClickListener(LuckBagWinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagWinDialog.handlePrimaryClick(this.dialog, view);
    }
}
