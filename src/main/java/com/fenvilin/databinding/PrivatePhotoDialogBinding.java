/*
 * Exposes four views of private_photo_dialog as final fields: a frame, a linear container, an
 * image and a text. It also offers factory methods for the layout. Inflation goes through
 * inflateInternal with R.layout.private_photo_dialog, while bind(view) wraps a view tree that is
 * already inflated. The overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Views of private_photo_dialog that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class PrivatePhotoDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final TextView tvSecond;

  /**
   * The concrete subclass passes the views already cast from its bindings array, in parameter
   * order.
   */
  protected PrivatePhotoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, LinearLayout rootLayout, ImageView ivThird, TextView tvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.rootLayout = rootLayout;
    this.ivThird = ivThird;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // getRoot returns a FrameLayout, so it is a different view from the LinearLayout field named
    // rootLayout.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static PrivatePhotoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Under LayoutInflater's rules, the view is attached only when attachToRoot is true and root
    // is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivatePhotoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivatePhotoDialogBinding>inflateInternal(inflater, R.layout.private_photo_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static PrivatePhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivatePhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrivatePhotoDialogBinding>inflateInternal(inflater, R.layout.private_photo_dialog, null, false,
        component);
  }

  public static PrivatePhotoDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivatePhotoDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned for the layout id to this type.
    return (PrivatePhotoDialogBinding)bind(component, view, R.layout.private_photo_dialog);
  }
}
