package com.fenvilin.showlive.ui;

import android.view.View;

public final class GoNobleClickListener implements View.OnClickListener {
    public final GoNobleDialog f$0;

    public GoNobleClickListener(GoNobleDialog goNobleDialog) {
        this.f$0 = goNobleDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Go-button clicks are sent to the dialog's static handler with the clicked view.
        GoNobleDialog.onGoButtonClick(this.f$0, view);
    }
}
