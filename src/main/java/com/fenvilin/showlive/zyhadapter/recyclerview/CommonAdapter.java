/*
 * A single-layout RecyclerView adapter: each row is inflated from layoutId into a ViewHolder, and
 * convert fills it with the item at that position in datas.
 */
package com.fenvilin.showlive.zyhadapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.zyhadapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one row layout: each row is inflated from layoutId and bound in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Must be set before the list first asks for rows, since every row is inflated from it.
     */
    protected int layoutId;
    protected List<T> datas = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
