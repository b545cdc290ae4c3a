package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagMainHelpClickListener implements View.OnClickListener {
    public final LuckBagMainDialog f$0;

    public LuckBagMainHelpClickListener(LuckBagMainDialog luckBagMainDialog) {
        this.f$0 = luckBagMainDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Help clicks go to the dialog's static forwarder; this class holds only the dialog
        // reference.
        LuckBagMainDialog.forwardHelpClick(this.f$0, view);
    }
}
