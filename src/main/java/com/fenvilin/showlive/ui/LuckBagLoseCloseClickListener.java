package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagLoseCloseClickListener implements View.OnClickListener {
    public final LuckBagLoseDialog f$0;

    public LuckBagLoseCloseClickListener(LuckBagLoseDialog dialog) {
        this.f$0 = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Routes the close click to the dialog's static handler, with the dialog as first
        // argument.
        LuckBagLoseDialog.handleCloseClick(this.f$0, view);
    }
}
