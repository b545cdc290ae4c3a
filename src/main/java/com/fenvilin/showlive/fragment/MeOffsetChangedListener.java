/*
 * Forwards AppBarLayout offset changes to MeFragment.onAppBarOffsetChanged. The int is the
 * vertical offset: zero when fully expanded, growing more negative as the bar collapses.
 */
package com.fenvilin.showlive.fragment;

import com.google.android.material.appbar.AppBarLayout;

public final class MeOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final MeFragment fragment;

    public MeOffsetChangedListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        this.fragment.onAppBarOffsetChanged(appBarLayout, i);
    }
}
