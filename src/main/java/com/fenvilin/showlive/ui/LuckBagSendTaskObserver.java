/*
 * Passes each LuckBagTaskInfo emitted to this observer to LuckBagSendDialog.onSendSuccess,
 * together with the dialog given at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.LuckBagTaskInfo;

public final class LuckBagSendTaskObserver implements Observer {
    public final LuckBagSendDialog dialog;

    public LuckBagSendTaskObserver(LuckBagSendDialog luckBagSendDialog) {
        this.dialog = luckBagSendDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // Every emitted value, null included, is handed to onSendSuccess; no filtering happens in
        // this class.
        LuckBagSendDialog.onSendSuccess(this.dialog, (LuckBagTaskInfo) obj);
    }
}
