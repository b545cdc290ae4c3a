/*
 * Forwards each list of ranks that a LiveData emits to the single MeFragment given at
 * construction, unchanged and on the main thread; MeFragment.onTopRanksChanged does all the work.
 */
package com.fenvilin.showlive.fragment;

import androidx.lifecycle.Observer;

import com.fenvilin.showlive.model.Rank;

import java.util.List;

/**
 * Hands each new list of top ranks to MeFragment.onTopRanksChanged.
 */
public final class TopRanksObserver implements Observer<List<Rank>> {
    public final MeFragment fragment;

    public TopRanksObserver(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<Rank> ranks) {
        fragment.onTopRanksChanged(ranks);
    }
}
