/*
 * When run, calls WebDialogFragment.refreshLayoutParams on the fragment given at construction, so
 * the refresh can be posted to run later.
 */
package com.fenvilin.showlive.ui;

public final class WebDialogRunnable implements Runnable {
    public final WebDialogFragment fragment;

    public WebDialogRunnable(WebDialogFragment webDialogFragment) {
        this.fragment = webDialogFragment;
    }

    @Override
    public final void run() {
        WebDialogFragment.refreshLayoutParams(this.fragment);
    }
}
