package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagSendSendClickListener implements View.OnClickListener {
    public final LuckBagSendDialog f$0;

    public LuckBagSendSendClickListener(LuckBagSendDialog luckBagSendDialog) {
        this.f$0 = luckBagSendDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Send clicks go to the dialog's static handler, which is separate from the pay button's
        // handler.
        LuckBagSendDialog.onSendClicked(this.f$0, view);
    }
}
