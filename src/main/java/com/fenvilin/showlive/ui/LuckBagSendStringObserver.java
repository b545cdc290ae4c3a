/*
 * Passes each String emitted to this observer to LuckBagSendDialog.onBalanceChanged, along with
 * the dialog captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class LuckBagSendStringObserver implements Observer {
    public final LuckBagSendDialog dialog;

    public LuckBagSendStringObserver(LuckBagSendDialog luckBagSendDialog) {
        this.dialog = luckBagSendDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // Null passes the cast and reaches onBalanceChanged unchanged.
        LuckBagSendDialog.onBalanceChanged(this.dialog, (String) obj);
    }
}
