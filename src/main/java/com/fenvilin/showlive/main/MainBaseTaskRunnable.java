/*
 * Runnable that calls showRegisterPopup on the held MainBaseActivity each time it runs.
 */
package com.fenvilin.showlive.main;

public final class MainBaseTaskRunnable implements Runnable {
    public final MainBaseActivity activity;

    public MainBaseTaskRunnable(MainBaseActivity mainBaseActivity) {
        this.activity = mainBaseActivity;
    }

    @Override
    public final void run() {
        this.activity.showRegisterPopup();
    }
}
