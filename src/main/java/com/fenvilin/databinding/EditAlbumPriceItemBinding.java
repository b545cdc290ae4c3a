/*
 * Abstract base for one row of the price list, exposing only the price TextView, which the
 * generated subclass supplies from its mapped views. The inflate overloads and bind pass the
 * edit_album_price_item layout id with the default DataBindingComponent to ViewDataBinding and
 * cast what comes back.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Binding for one price of the private album price dialog.
 */
public abstract class EditAlbumPriceItemBinding extends ViewDataBinding {
  public final TextView tvPrice;

  protected EditAlbumPriceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrice = tvPrice;
  }

  public static EditAlbumPriceItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditAlbumPriceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (EditAlbumPriceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_album_price_item, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static EditAlbumPriceItemBinding bind(View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (EditAlbumPriceItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.edit_album_price_item);
  }
}
