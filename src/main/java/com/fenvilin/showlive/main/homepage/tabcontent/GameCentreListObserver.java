/*
 * Lifecycle observer that casts each new value to List and passes it, with the held fragment, to
 * GameCentreFragment.onBannerListChanged.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import androidx.lifecycle.Observer;

import java.util.List;

public final class GameCentreListObserver implements Observer {
    public final GameCentreFragment fragment;

    public GameCentreListObserver(GameCentreFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onChanged(Object obj) {
        GameCentreFragment.onBannerListChanged(this.fragment, (List) obj);
    }
}
