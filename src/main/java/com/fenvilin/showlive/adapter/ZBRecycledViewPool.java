/*
 * A recycled view pool that passes both retrieval and storage straight to the RecyclerView base
 * pool, adding no behaviour of its own.
 */
package com.fenvilin.showlive.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class ZBRecycledViewPool extends RecyclerView.RecycledViewPool {

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        return super.getRecycledView(viewType);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        super.putRecycledView(scrap);
    }
}
