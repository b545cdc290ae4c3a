/*
 * Gives the photo_wall_activity layout a typed binding that exposes only its LinearLayout root,
 * because the layout has no views with ids to hold. All inflate and bind overloads lead to
 * ViewDataBinding with R.layout.photo_wall_activity, and each short form supplies
 * DataBindingUtil's default component. Callers set the returned root as their content and look up
 * any children themselves.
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
 * Views of photo_wall_activity that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class PhotoWallActivityBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because the layout exposes none beyond its root.
   */
  protected PhotoWallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The cast holds only when the layout's top element is a LinearLayout; otherwise it throws
   * ClassCastException.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static PhotoWallActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and leaves attachment to root and attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoWallActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhotoWallActivityBinding>inflateInternal(inflater, R.layout.photo_wall_activity, root,
        attachToRoot, component);
  }

  @NonNull
  public static PhotoWallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoWallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PhotoWallActivityBinding>inflateInternal(inflater, R.layout.photo_wall_activity, null, false,
        component);
  }

  /**
   * Wraps a view already inflated from photo_wall_activity instead of inflating a new one.
   */
  public static PhotoWallActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoWallActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned object is whatever the binding lookup creates for this layout id, cast to this
    // class.
    return (PhotoWallActivityBinding)bind(component, view, R.layout.photo_wall_activity);
  }
}
