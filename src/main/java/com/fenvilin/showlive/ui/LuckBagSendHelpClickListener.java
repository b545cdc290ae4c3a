package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagSendHelpClickListener implements View.OnClickListener {
    public final LuckBagSendDialog f$0;

    public LuckBagSendHelpClickListener(LuckBagSendDialog luckBagSendDialog) {
        this.f$0 = luckBagSendDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Help clicks go to the dialog's static handler along with the clicked view.
        LuckBagSendDialog.onHelpClicked(this.f$0, view);
    }
}
