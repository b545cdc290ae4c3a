package com.fenvilin.showlive.ui;

import android.view.View;

public final class WebFullDialogCloseClickListener implements View.OnClickListener {
    public final WebFullDialogFragment f$0;

    public WebFullDialogCloseClickListener(WebFullDialogFragment webFullDialogFragment) {
        this.f$0 = webFullDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Close clicks go to the fragment's static close handler with the clicked view.
        WebFullDialogFragment.onCloseClick(this.f$0, view);
    }
}
