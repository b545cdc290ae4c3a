/*
 * Base binding for a layout with a FrameLayout root that exposes an ImageView, a LinearLayout and
 * a TextView as fields, which the protected constructor stores in the order given. The static
 * inflate overloads create the binding by inflating the layout resource, optionally into a parent,
 * and bind wraps a view that already exists. Each overload without a component delegates to its
 * deprecated twin, passing DataBindingUtil's default component.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of user_private_album_item that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class UserPrivateAlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView picImage;

  /**
   * This is not the layout root: getRoot returns the FrameLayout, while this field is the
   * LinearLayout at slot 2 of the subclass's array.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView priceText;

  protected UserPrivateAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView picImage, LinearLayout rootLayout, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picImage = picImage;
    this.rootLayout = rootLayout;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The cast requires the layout's root element to remain a FrameLayout.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static UserPrivateAlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPrivateAlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. When root is null, nothing
    // is attached.
    return ViewDataBinding.<UserPrivateAlbumItemBinding>inflateInternal(inflater, R.layout.user_private_album_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static UserPrivateAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPrivateAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserPrivateAlbumItemBinding>inflateInternal(inflater, R.layout.user_private_album_item, null, false,
        component);
  }

  public static UserPrivateAlbumItemBinding bind(@NonNull View view) {
    // Uses the default component; the two-argument form is deprecated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserPrivateAlbumItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserPrivateAlbumItemBinding)bind(component, view, R.layout.user_private_album_item);
  }
}
