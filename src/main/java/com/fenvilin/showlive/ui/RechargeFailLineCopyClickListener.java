package com.fenvilin.showlive.ui;

import android.view.View;

public final class RechargeFailLineCopyClickListener implements View.OnClickListener {
    public final RechargeFailDialog f$0;

    public RechargeFailLineCopyClickListener(RechargeFailDialog rechargeFailDialog) {
        this.f$0 = rechargeFailDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Copy-button clicks are sent to the dialog's static handler with the dialog as first
        // argument.
        RechargeFailDialog.onLineCopyClicked(this.f$0, view);
    }
}
