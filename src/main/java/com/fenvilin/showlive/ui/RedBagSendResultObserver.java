/*
 * Passes each RedBagSendResultInfo emitted to this observer to RedBagSendDialog.onSendResult,
 * together with the dialog captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.RedBagSendResultInfo;

public final class RedBagSendResultObserver implements Observer {
    public final RedBagSendDialog dialog;

    public RedBagSendResultObserver(RedBagSendDialog redBagSendDialog) {
        this.dialog = redBagSendDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any other value type throws ClassCastException at this cast.
        RedBagSendDialog.onSendResult(this.dialog, (RedBagSendResultInfo) obj);
    }
}
