/*
 * Base binding class for a layout with a LinearLayout root and no child views exposed as fields.
 * The inflate overloads without a component argument pass DataBindingUtil's default component to
 * their deprecated counterparts, which inflate the fixed layout resource through inflateInternal.
 * bind wraps a view that is already inflated instead of inflating a new one.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of user_album_activity_layout that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class UserAlbumActivityLayoutBinding extends ViewDataBinding {
  protected UserAlbumActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The cast throws ClassCastException if the layout's root element is changed from LinearLayout
    // to anything else.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static UserAlbumActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlbumActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserAlbumActivityLayoutBinding>inflateInternal(inflater, R.layout.user_album_activity_layout, root,
        attachToRoot, component);
  }

  @NonNull
  public static UserAlbumActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserAlbumActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is not attached to any
    // parent.
    return ViewDataBinding.<UserAlbumActivityLayoutBinding>inflateInternal(inflater, R.layout.user_album_activity_layout, null, false,
        component);
  }

  public static UserAlbumActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserAlbumActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, and the result is cast
    // to this type.
    return (UserAlbumActivityLayoutBinding)bind(component, view, R.layout.user_album_activity_layout);
  }
}
