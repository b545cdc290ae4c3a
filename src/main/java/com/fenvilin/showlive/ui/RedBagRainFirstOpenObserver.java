/*
 * Passes each RedBagOpenResult emitted to this observer to
 * RedBagRainDialog.animateCoinTipViaFirst, together with the dialog captured at construction.
 */
package com.fenvilin.showlive.ui;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.result.RedBagOpenResult;

public final class RedBagRainFirstOpenObserver implements Observer {
    public final RedBagRainDialog dialog;

    public RedBagRainFirstOpenObserver(RedBagRainDialog redBagRainDialog) {
        this.dialog = redBagRainDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // This takes the same result type as RedBagRainOpenObserver but calls
        // animateCoinTipViaFirst rather than animateCoinTipViaSecond.
        RedBagRainDialog.animateCoinTipViaFirst(this.dialog, (RedBagOpenResult) obj);
    }
}
