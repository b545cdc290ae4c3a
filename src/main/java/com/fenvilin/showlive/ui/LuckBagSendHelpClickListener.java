/*
 * Sends a click from the view it is set on to LuckBagSendDialog.onHelpClicked, along with the
 * stored dialog and that view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagSendHelpClickListener implements View.OnClickListener {
    public final LuckBagSendDialog dialog;

    public LuckBagSendHelpClickListener(LuckBagSendDialog luckBagSendDialog) {
        this.dialog = luckBagSendDialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagSendDialog.onHelpClicked(this.dialog, view);
    }
}
