/*
 * Routes a click on the view it is attached to into RechargeFailDialog.onLineCopyClicked, passing
 * the stored dialog and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class RechargeFailLineCopyClickListener implements View.OnClickListener {
    public final RechargeFailDialog dialog;

    public RechargeFailLineCopyClickListener(RechargeFailDialog rechargeFailDialog) {
        this.dialog = rechargeFailDialog;
    }

    @Override
    public final void onClick(View view) {
        RechargeFailDialog.onLineCopyClicked(this.dialog, view);
    }
}
