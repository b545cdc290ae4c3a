/*
 * Lifecycle observer that forwards each change, cast to ArrayList, to
 * GameCentreFragment.onGameMaxListChanged with the fragment it was built for.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class GameCentreDataObserver implements Observer {
    public final GameCentreFragment fragment;

    public GameCentreDataObserver(GameCentreFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onChanged(Object obj) {
        GameCentreFragment.onGameMaxListChanged(this.fragment, (ArrayList) obj);
    }
}
