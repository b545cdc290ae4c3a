package com.fenvilin.showlive.ui;

import android.view.View;

class DisConnectDialog$1 implements View.OnClickListener {
    DisConnectDialog dialog;

    @Override
    public void onClick(View view) {
        // The dialog field must be set before a click arrives.
        this.dialog.dismiss();
    }
}
