package com.fenvilin.showlive.main;

/**
 * Posted task that makes the activity jump to the guide anchor.
 */
public final class MainBaseRefreshRunnable implements Runnable {
    public final MainBaseActivity activity;

    public MainBaseRefreshRunnable(MainBaseActivity mainBaseActivity) {
        this.activity = mainBaseActivity;
    }

    @Override
    public final void run() {
        this.activity.jumpToAnchor();
    }
}
