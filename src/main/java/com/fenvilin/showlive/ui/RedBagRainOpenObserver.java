/*
 * Passes each RedBagOpenResult emitted to this observer to
 * RedBagRainDialog.animateCoinTipViaSecond, with the dialog given at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.RedBagOpenResult;

public final class RedBagRainOpenObserver implements Observer {
    public final RedBagRainDialog dialog;

    public RedBagRainOpenObserver(RedBagRainDialog redBagRainDialog) {
        this.dialog = redBagRainDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // Null passes the cast and reaches animateCoinTipViaSecond unchanged.
        RedBagRainDialog.animateCoinTipViaSecond(this.dialog, (RedBagOpenResult) obj);
    }
}
