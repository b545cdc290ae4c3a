package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagMainActionClickListener implements View.OnClickListener {
    public final LuckBagMainDialog f$0;

    public LuckBagMainActionClickListener(LuckBagMainDialog luckBagMainDialog) {
        this.f$0 = luckBagMainDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action-button clicks go to the dialog's static forwarder along with the clicked view.
        LuckBagMainDialog.forwardActionClick(this.f$0, view);
    }
}
