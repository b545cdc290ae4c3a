/*
 * Passes a broadcast's "jump" string extra to the main activity's jumpToHomePage. The activity is
 * held only through a weak reference, so the receiver does not keep it alive.
 */
package com.fenvilin.showlive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvilin.showlive.main.MainBaseActivity;

import java.lang.ref.WeakReference;

public class TabSwitchReceiver extends BroadcastReceiver {
    private WeakReference<MainBaseActivity> activityRef;

    public TabSwitchReceiver(WeakReference<MainBaseActivity> activityRef) {
        this.activityRef = activityRef;
    }

    public void onReceive(Context context, Intent intent) {
        MainBaseActivity activity = this.activityRef.get();
        // The broadcast is dropped silently once the activity has been collected or when the
        // intent is null.
        if (activity != null && intent != null)
            activity.jumpToHomePage(intent.getStringExtra("jump"));
    }
}
