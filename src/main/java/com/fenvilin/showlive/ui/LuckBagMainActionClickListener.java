/*
 * Routes a click on the view it is set on to LuckBagMainDialog.forwardActionClick, passing the
 * dialog captured at construction and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class LuckBagMainActionClickListener implements View.OnClickListener {
    public final LuckBagMainDialog dialog;

    public LuckBagMainActionClickListener(LuckBagMainDialog luckBagMainDialog) {
        this.dialog = luckBagMainDialog;
    }

    @Override
    public final void onClick(View view) {
        LuckBagMainDialog.forwardActionClick(this.dialog, view);
    }
}
