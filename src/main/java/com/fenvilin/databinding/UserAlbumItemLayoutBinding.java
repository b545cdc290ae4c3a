/*
 * Base binding for a layout with a FrameLayout root that exposes an ImageView and a LinearLayout
 * as public final fields, set once by the constructor from views the subclass finds. The static
 * inflate and bind overloads build an instance either by inflating the layout resource or from an
 * existing view. The overloads without a component use DataBindingUtil's default component.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of user_album_item_layout that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class UserAlbumItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final LinearLayout lockLayout;

  /**
   * The two views arrive in this parameter order. The subclass passes slots 1 and 2 of its binding
   * array, so both sides must change together.
   */
  protected UserAlbumItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView pictureImage, LinearLayout lockLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureImage = pictureImage;
    this.lockLayout = lockLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static UserAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Routes to the deprecated four-argument overload, which holds the actual inflateInternal
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserAlbumItemLayoutBinding>inflateInternal(inflater, R.layout.user_album_item_layout, root,
        attachToRoot, component);
  }

  @NonNull
  public static UserAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserAlbumItemLayoutBinding>inflateInternal(inflater, R.layout.user_album_item_layout, null, false,
        component);
  }

  public static UserAlbumItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserAlbumItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserAlbumItemLayoutBinding)bind(component, view, R.layout.user_album_item_layout);
  }
}
