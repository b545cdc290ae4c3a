/*
 * Forwards each value posted to an observed LiveData to GameRankFragment.updateList, cast to
 * ArrayList; a value of any other type throws ClassCastException.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class GameRankListObserver implements Observer {
    public final GameRankFragment fragment;

    public GameRankListObserver(GameRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GameRankFragment.updateList(this.fragment, (ArrayList) obj);
    }
}
