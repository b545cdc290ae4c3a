package com.fenvilin.showlive.ui;

public final class WebDialogRunnable implements Runnable {
    public final WebDialogFragment f$0;

    public WebDialogRunnable(WebDialogFragment webDialogFragment) {
        this.f$0 = webDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs the fragment's layout-param refresh on whatever thread executes this Runnable.
        WebDialogFragment.refreshLayoutParams(this.f$0);
    }
}
