/*
 * Click listener holding a LuckBagAwardListDialog; each click goes, with the view, to the static
 * LuckBagAwardListDialog.handleCloseClick method.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagAwardClickListener implements View.OnClickListener {
    public final LuckBagAwardListDialog dialog;

    public LuckBagAwardClickListener(LuckBagAwardListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        LuckBagAwardListDialog.handleCloseClick(this.dialog, v);
    }
}
