package com.fenvilin.showlive.zyhadapter.recyclerview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder CommonAdapter hands to convert.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
