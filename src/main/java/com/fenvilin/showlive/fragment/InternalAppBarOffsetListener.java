/*
 * Keeps a strong reference to the fragment while the listener stays registered on the app bar, and
 * passes both the bar and the offset on each callback without change.
 */
package com.fenvilin.showlive.fragment;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Hands the app bar's scroll offset to MeFragment.onAppBarOffsetChanged.
 */
public final class InternalAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MeFragment fragment;

    public InternalAppBarOffsetListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.onAppBarOffsetChanged(appBarLayout, verticalOffset);
    }
}
