package com.fenvilin.showlive.ui;

public final class WebFullDialogRunnable implements Runnable {
    public final WebFullDialogFragment f$0;

    public WebFullDialogRunnable(WebFullDialogFragment webFullDialogFragment) {
        this.f$0 = webFullDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each run calls the full dialog's layout refresh again; the fragment stays referenced
        // while this object lives.
        WebFullDialogFragment.refreshLayoutParams(this.f$0);
    }
}
