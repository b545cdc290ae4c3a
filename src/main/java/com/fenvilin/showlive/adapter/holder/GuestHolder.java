/*
 * Bare RecyclerView holder that adds nothing; its protected constructor lets only subclasses and
 * same-package code create it.
 */
package com.fenvilin.showlive.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GuestHolder extends RecyclerView.ViewHolder{

    protected GuestHolder(View itemView) {
        super(itemView);
    }
}
