/*
 * Routes a click on the view it is set on to LuckBagMainDialog.forwardTriggerClick, passing the
 * dialog captured at construction and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagMainTriggerClickListener implements View.OnClickListener {
    public final LuckBagMainDialog dialog;

    public LuckBagMainTriggerClickListener(LuckBagMainDialog luckBagMainDialog) {
        this.dialog = luckBagMainDialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagMainDialog.forwardTriggerClick(this.dialog, view);
    }
}
