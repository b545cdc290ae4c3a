/*
 * LiveData observer that casts each emitted value to AppUpdateBean and passes it to
 * MainActivity.showAppUpdateDialog; a different type throws ClassCastException.
 */
package com.fenvilin.showlive.main;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.AppUpdateBean;

public final class AppUpdateObserver implements Observer {
    public final MainActivity activity;

    public AppUpdateObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        this.activity.showAppUpdateDialog((AppUpdateBean) obj);
    }
}
