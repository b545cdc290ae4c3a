/*
 * Passes each String emitted to this observer to RedBagSendDialog.onBalanceChanged, along with the
 * dialog it was built for.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class RedBagSendStringObserver implements Observer {
    public final RedBagSendDialog dialog;

    public RedBagSendStringObserver(RedBagSendDialog redBagSendDialog) {
        this.dialog = redBagSendDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        RedBagSendDialog.onBalanceChanged(this.dialog, (String) obj);
    }
}
