/*
 * Routes a click on the view it is attached to into WebDialogFragment.onRootClick, with the stored
 * fragment and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class WebDialogClickListener implements View.OnClickListener {
    public final WebDialogFragment fragment;

    public WebDialogClickListener(WebDialogFragment webDialogFragment) {
        this.fragment = webDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        WebDialogFragment.onRootClick(this.fragment, view);
    }
}
