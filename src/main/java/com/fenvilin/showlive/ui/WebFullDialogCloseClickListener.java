/*
 * Routes a click on the view it is set on to WebFullDialogFragment.onCloseClick, passing the
 * stored fragment and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class WebFullDialogCloseClickListener implements View.OnClickListener {
    public final WebFullDialogFragment fragment;

    public WebFullDialogCloseClickListener(WebFullDialogFragment webFullDialogFragment) {
        this.fragment = webFullDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        WebFullDialogFragment.onCloseClick(this.fragment, view);
    }
}
