/*
 * Routes a click on the view it is set on to WebFullDialogFragment.onRootClick, passing the stored
 * fragment and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class WebFullDialogRootClickListener implements View.OnClickListener {
    public final WebFullDialogFragment fragment;

    public WebFullDialogRootClickListener(WebFullDialogFragment webFullDialogFragment) {
        this.fragment = webFullDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        WebFullDialogFragment.onRootClick(this.fragment, view);
    }
}
