/*
 * Routes a click on the view it is attached to into RechargeFailDialog.onWhatAppCopyClicked,
 * passing the stored dialog and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class RechargeFailWhatAppCopyClickListener implements View.OnClickListener {
    public final RechargeFailDialog dialog;

    public RechargeFailWhatAppCopyClickListener(RechargeFailDialog rechargeFailDialog) {
        this.dialog = rechargeFailDialog;
    }

    @Override
    public final void onClick(View view) {
        RechargeFailDialog.onWhatAppCopyClicked(this.dialog, view);
    }
}
