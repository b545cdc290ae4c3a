/*
 * Routes a click on the view it is attached to into LuckBagSendDialog.onPayClicked, passing the
 * dialog captured at construction and the view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagSendPayClickListener implements View.OnClickListener {
    public final LuckBagSendDialog dialog;

    public LuckBagSendPayClickListener(LuckBagSendDialog luckBagSendDialog) {
        this.dialog = luckBagSendDialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagSendDialog.onPayClicked(this.dialog, view);
    }
}
