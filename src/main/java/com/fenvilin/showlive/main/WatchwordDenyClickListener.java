/*
 * Adapts the deny dialog's listener interface by passing each clicked view to
 * MainBaseActivity.handleWatchwordDenyClick on the held activity.
 */
package com.fenvilin.showlive.main;

import android.view.View;

import com.fenvilin.showlive.ui.WatchwordDenyDialog;

public final class WatchwordDenyClickListener implements WatchwordDenyDialog.WatchwordDenyListener {
    public final MainBaseActivity activity;

    public WatchwordDenyClickListener(MainBaseActivity mainBaseActivity) {
        this.activity = mainBaseActivity;
    }

    @Override
    public final void onClicked(View view) {
        this.activity.handleWatchwordDenyClick(view);
    }
}
