/*
 * Sends a click from the view it is set on to LuckBagSendDialog.onSendClicked, together with the
 * stored dialog and that view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagSendSendClickListener implements View.OnClickListener {
    public final LuckBagSendDialog dialog;

    public LuckBagSendSendClickListener(LuckBagSendDialog luckBagSendDialog) {
        this.dialog = luckBagSendDialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagSendDialog.onSendClicked(this.dialog, view);
    }
}
