/*
 * List item-click listener that passes the adapter view, clicked view, position and row id
 * unchanged to onSearchItemClick on the SearchIDFragment.SearchHandler given at construction.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;
import android.widget.AdapterView;

public final class SearchIdItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchIDFragment.SearchHandler host;

    public SearchIdItemClickListener(SearchIDFragment.SearchHandler host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.host.onSearchItemClick(adapterView, view, position, id);
    }
}
