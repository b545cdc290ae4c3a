package com.fenvilin.showlive.ui;

import android.view.View;

public final class WebFullDialogRootClickListener implements View.OnClickListener {
    public final WebFullDialogFragment f$0;

    public WebFullDialogRootClickListener(WebFullDialogFragment webFullDialogFragment) {
        this.f$0 = webFullDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Root-view clicks go to WebFullDialogFragment's static handler along with the clicked
        // view.
        WebFullDialogFragment.onRootClick(this.f$0, view);
    }
}
