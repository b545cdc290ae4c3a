/*
 * LiveData observer that casts each emitted value to LuckBagWinnerInfo and hands it, with the
 * captured dialog, to LuckBagAwardListDialog.handleWinnerInfo; other types throw
 * ClassCastException.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.LuckBagWinnerInfo;

public final class LuckBagWinnerObserver implements Observer {
    public final LuckBagAwardListDialog dialog;

    public LuckBagWinnerObserver(LuckBagAwardListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object value) {
        LuckBagAwardListDialog.handleWinnerInfo(this.dialog, (LuckBagWinnerInfo) value);
    }
}
