/*
 * RecyclerView holder whose whole item view is itself an ImageView, exposed through the imageView
 * field.
 */
package com.fenvilin.showlive.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class BannerHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerHolder(@NonNull @NotNull View view) {
        super(view);
        // The cast throws ClassCastException if the item view passed in is not an ImageView.
        imageView = (ImageView) view;

    }
}
