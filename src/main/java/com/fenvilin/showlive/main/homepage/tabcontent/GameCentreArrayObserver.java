/*
 * Lifecycle observer that casts each changed value to ArrayList and hands it, with the held
 * fragment, to the static GameCentreFragment.onGameExpendListChanged.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class GameCentreArrayObserver implements Observer {
    public final GameCentreFragment fragment;

    public GameCentreArrayObserver(GameCentreFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onChanged(Object obj) {
        GameCentreFragment.onGameExpendListChanged(this.fragment, (ArrayList) obj);
    }
}
