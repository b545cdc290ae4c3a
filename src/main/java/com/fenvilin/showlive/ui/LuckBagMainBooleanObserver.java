/*
 * Passes each Boolean emitted to this observer to LuckBagMainDialog.forwardCompleteChanged,
 * together with the dialog given at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

public final class LuckBagMainBooleanObserver implements Observer {
    public final LuckBagMainDialog dialog;

    public LuckBagMainBooleanObserver(LuckBagMainDialog luckBagMainDialog) {
        this.dialog = luckBagMainDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // The Boolean stays boxed here, so a null value is not unboxed before the handler sees it.
        LuckBagMainDialog.forwardCompleteChanged(this.dialog, (Boolean) obj);
    }
}
