/*
 * Routes a click on the view it is attached to into LuckBagSendDialog.onCloseClicked, passing the
 * stored dialog and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagSendCloseClickListener implements View.OnClickListener {
    public final LuckBagSendDialog dialog;

    public LuckBagSendCloseClickListener(LuckBagSendDialog luckBagSendDialog) {
        this.dialog = luckBagSendDialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagSendDialog.onCloseClicked(this.dialog, view);
    }
}
