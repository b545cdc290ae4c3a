/*
 * Maps each item view type to a layout resource, inflates that layout through data binding
 * whenever RecyclerView needs a new holder, attaches the row click handler to that holder, and
 * leaves filling each row to the subclass through bindItem. Every view type the adapter reports
 * must be registered with addItemType before RecyclerView creates holders for it.
 */
package com.fenvilin.showlive.im.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

public abstract class BaseMultiItemAdapter<T> extends OnItemClickAdapter<T, BindingViewHolder> {

    /**
     * Created lazily by the first addItemType call, so it stays null until a type is registered.
     */
    private SparseIntArray itemTypes;

    public BaseMultiItemAdapter(List<T> items) {
        super(items);
    }

    private int getLayoutId(int viewType) {
        // An unregistered viewType returns the fallback -404 instead of a real layout id.
        return itemTypes.get(viewType, -404);
    }

    protected void addItemType(int type, int layoutResId) {
        if (itemTypes == null) {
            itemTypes = new SparseIntArray();
        }
        itemTypes.put(type, layoutResId);
    }

    @Override public final void onBindViewHolder(BindingViewHolder holder, int position) {
        bindItem(holder.getBinding(), items.get(position), position);
    }

    @Override public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getLayoutId(viewType), parent, false);
        BindingViewHolder holder = new BindingViewHolder<>(binding);
        // The click handler is attached once, when the holder is created, so rebinding a recycled
        // holder does not add another one.
        bindClickListener(parent, holder);
        return holder;
    }

    protected abstract void bindItem(ViewDataBinding binding, T item, int position);
}
