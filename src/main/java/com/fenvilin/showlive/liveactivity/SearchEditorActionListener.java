package com.fenvilin.showlive.liveactivity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Delegates editor actions to SearchActivity.onEditorAction and returns its result, so the
 * activity decides whether the action is consumed.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.onEditorAction(v, actionId, event);
    }
}
