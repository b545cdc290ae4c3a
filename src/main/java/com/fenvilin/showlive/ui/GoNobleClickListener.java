/*
 * Routes a click on the view it is set on to GoNobleDialog.onGoButtonClick, passing the stored
 * dialog and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class GoNobleClickListener implements View.OnClickListener {
    public final GoNobleDialog dialog;

    public GoNobleClickListener(GoNobleDialog goNobleDialog) {
        this.dialog = goNobleDialog;
    }

    @Override
    public final void onClick(View view) {
        GoNobleDialog.onGoButtonClick(this.dialog, view);
    }
}
