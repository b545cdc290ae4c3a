/*
 * Abstract base for the edit_private_album_activity layout; it declares no view fields, so a
 * binding of it offers only what ViewDataBinding itself provides, such as getRoot. The inflate
 * overloads and bind differ only in whether a new view tree is inflated or an existing one is
 * wrapped.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Binding for the private album editor screen. No code reads a view of it yet.
 */
public abstract class EditPrivateAlbumActivityBinding extends ViewDataBinding {
  protected EditPrivateAlbumActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static EditPrivateAlbumActivityBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attach.
    return inflate(inflater, null, false);
  }

  public static EditPrivateAlbumActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (EditPrivateAlbumActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_private_album_activity, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static EditPrivateAlbumActivityBinding bind(View view) {
    return (EditPrivateAlbumActivityBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.edit_private_album_activity);
  }
}
