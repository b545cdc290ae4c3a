/*
 * Passes each GiftShowResult emitted to this observer to GiftShowDialog.onGiftShowResult, with the
 * dialog captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.main.homepage.tabcontent.data.GiftShowResult;

public final class GiftShowResultObserver implements Observer {
    public final GiftShowDialog dialog;

    public GiftShowResultObserver(GiftShowDialog giftShowDialog) {
        this.dialog = giftShowDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // There is no null check before the call, so a null result is handed to onGiftShowResult
        // as null.
        GiftShowDialog.onGiftShowResult(this.dialog, (GiftShowResult) obj);
    }
}
