/*
 * When run, calls WebFullDialogFragment.refreshLayoutParams on the fragment stored at construction
 * and does nothing else.
 */
package com.fenvilin.showlive.ui;

public final class WebFullDialogRunnable implements Runnable {
    public final WebFullDialogFragment fragment;

    public WebFullDialogRunnable(WebFullDialogFragment webFullDialogFragment) {
        this.fragment = webFullDialogFragment;
    }

    @Override
    public final void run() {
        WebFullDialogFragment.refreshLayoutParams(this.fragment);
    }
}
