/*
 * LiveData observer that casts each emitted value to ArrayList and passes it with the captured
 * dialog to LuckBagAwardListDialog.handleAwardList; non-list values throw ClassCastException.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class LuckBagAwardListObserver implements Observer {
    public final LuckBagAwardListDialog dialog;

    public LuckBagAwardListObserver(LuckBagAwardListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object value) {
        LuckBagAwardListDialog.handleAwardList(this.dialog, (ArrayList) value);
    }
}
