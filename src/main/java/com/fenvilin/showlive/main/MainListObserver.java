/*
 * LiveData observer that casts each emitted value to a raw List and passes it to
 * MainActivity.showAnchorRecommendDialog.
 */
package com.fenvilin.showlive.main;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MainListObserver implements Observer {
    public final MainActivity activity;

    public MainListObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        this.activity.showAnchorRecommendDialog((List) obj);
    }
}
