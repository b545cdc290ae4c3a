package com.fenvilin.showlive.ui;

import android.view.View;

public final class RechargeFailWhatAppCopyClickListener implements View.OnClickListener {
    public final RechargeFailDialog f$0;

    public RechargeFailWhatAppCopyClickListener(RechargeFailDialog rechargeFailDialog) {
        this.f$0 = rechargeFailDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks on this copy button go to the dialog's static handler, with the dialog passed
        // first.
        RechargeFailDialog.onWhatAppCopyClicked(this.f$0, view);
    }
}
