/*
 * Abstract base for the edit_album_price_dialog layout, whose only exposed view is the price
 * RecyclerView, set once by the generated subclass's constructor. The static inflate and bind
 * methods pass the layout id and the default DataBindingComponent to ViewDataBinding and cast the
 * result to this type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;

/**
 * Binding for the private album price dialog, which lists the prices in a RecyclerView.
 */
public abstract class EditAlbumPriceDialogBinding extends ViewDataBinding {
  public final RecyclerView recyclerview;

  protected EditAlbumPriceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }

  public static EditAlbumPriceDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditAlbumPriceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the root is added to parent; in either case a non-null parent
    // supplies the root's layout params.
    return (EditAlbumPriceDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_album_price_dialog, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static EditAlbumPriceDialogBinding bind(View view) {
    return (EditAlbumPriceDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.edit_album_price_dialog);
  }
}
