/*
 * Adapts the passed dialog's listener interface by passing each clicked view to
 * MainBaseActivity.handleWatchwordPassedClick on the held activity.
 */
package com.fenvilin.showlive.main;

import android.view.View;

import com.fenvilin.showlive.ui.WatchwordPassedDialog;

public final class WatchwordPassedClickListener implements WatchwordPassedDialog.WatchwordPassedListener {
    public final MainBaseActivity activity;

    public WatchwordPassedClickListener(MainBaseActivity mainBaseActivity) {
        this.activity = mainBaseActivity;
    }

    @Override
    public final void onClicked(View view) {
        this.activity.handleWatchwordPassedClick(view);
    }
}
