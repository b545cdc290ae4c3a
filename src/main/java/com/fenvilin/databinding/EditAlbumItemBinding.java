/*
 * Abstract base that exposes the three views of the edit_album_item layout as final fields, which
 * the generated Impl class fills from views found by id. Both inflate overloads and bind go
 * through the default DataBindingComponent and this layout id, so the object they return is
 * whatever subclass the data binding mapper builds for the layout.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Binding for one photo of the private album editor: the picture, its delete button and its review
 * hint.
 */
public abstract class EditAlbumItemBinding extends ViewDataBinding {
  public final ImageView ivDelete;

  public final ImageView ivPic;

  public final TextView tvHint;

  protected EditAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, ImageView ivPic, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivPic = ivPic;
    this.tvHint = tvHint;
  }

  public static EditAlbumItemBinding inflate(LayoutInflater inflater) {
    // A null parent with no attach means the root comes back detached, and the caller adds it to a
    // parent itself.
    return inflate(inflater, null, false);
  }

  public static EditAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (EditAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_album_item, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static EditAlbumItemBinding bind(View view) {
    return (EditAlbumItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.edit_album_item);
  }
}
