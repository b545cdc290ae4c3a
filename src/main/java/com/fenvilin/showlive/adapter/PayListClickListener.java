/*
 * Click listener holding a PayListAdapter and a BaseViewHolder. Each click goes to the adapter's
 * static dispatchItemClick with both of them and the clicked view.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class PayListClickListener implements View.OnClickListener {
    public final PayListAdapter adapter;
    public final BaseViewHolder holder;

    public PayListClickListener(PayListAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PayListAdapter.dispatchItemClick(this.adapter, this.holder, view);
    }
}
