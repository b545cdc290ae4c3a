/*
 * Passes each HashMap emitted to this observer to GiftShowDialog.onGiftMapChanged, along with the
 * dialog it was built for.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import java.util.HashMap;

public final class GiftShowMapObserver implements Observer {
    public final GiftShowDialog dialog;

    public GiftShowMapObserver(GiftShowDialog giftShowDialog) {
        this.dialog = giftShowDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // A Map that is not a HashMap fails this cast.
        GiftShowDialog.onGiftMapChanged(this.dialog, (HashMap) obj);
    }
}
