/*
 * Base adapter that owns the backing list and sends taps on any row to one OnItemClickListener,
 * along with the tapped item and its position.
 */
package com.fenvilin.showlive.im.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.im.interfaces.OnItemClickListener;

import java.util.List;

public abstract class OnItemClickAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Shared with subclasses, which index it directly; a null list is reported as zero rows.
     */
    protected List<T> items;

    private OnItemClickListener listener;

    public OnItemClickAdapter(List<T> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void dispatchItemClick(RecyclerView.ViewHolder holder, ViewGroup parent, View v) {
        if (listener == null) return;
        // The position is read at click time, so a row that moved after binding reports its
        // current index.
        int position = holder.getAdapterPosition();
        // NO_POSITION means the row has no place in the data set at the moment, for example while
        // it is being removed, so the tap is dropped.
        if (position == RecyclerView.NO_POSITION) return;
        listener.onItemClick(parent, v, items.get(position), position);
    }

    protected final void bindClickListener(ViewGroup parent, RecyclerView.ViewHolder holder) {
        // The listener is checked at click time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(holder, parent, v));
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
