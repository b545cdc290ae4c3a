/*
 * Routes a click on the view it is attached to into RechargeFailDialog.onConfirmClicked, passing
 * the stored dialog and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class RechargeFailConfirmClickListener implements View.OnClickListener {
    public final RechargeFailDialog dialog;

    public RechargeFailConfirmClickListener(RechargeFailDialog rechargeFailDialog) {
        this.dialog = rechargeFailDialog;
    }

    @Override
    public final void onClick(View view) {
        RechargeFailDialog.onConfirmClicked(this.dialog, view);
    }
}
