/*
 * Types the photo_wall_item layout: a FrameLayout root plus four children, namely two ImageViews
 * for a photo and an add marker, a TextView and a delete ImageView. Static inflate and bind
 * overloads send requests to ViewDataBinding with R.layout.photo_wall_item. The inflate(inflater,
 * parent, false) form suits list or grid item views, which take their size from the parent without
 * being attached to it. Unlike the other bindings, the root itself is exposed as a field,
 * rootLayout, so it and getRoot() refer to the same view.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of photo_wall_item that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class PhotoWallItemBinding extends ViewDataBinding {
  /**
   * The same object as getRoot(), held here already typed as a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final ImageView ivDelete;

  /**
   * The caller passes the root as rootLayout together with the four child views, in this order.
   */
  protected PhotoWallItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, ImageView ivPhoto, ImageView ivAdd, TextView reviewText,
      ImageView ivDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivPhoto = ivPhoto;
    this.ivAdd = ivAdd;
    this.reviewText = reviewText;
    this.ivDelete = ivDelete;
  }

  /**
   * The cast throws ClassCastException if the item layout's top element is not a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static PhotoWallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing the parent with attachToRoot false gives the item the parent's layout params without
    // adding it to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoWallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to inflateInternal, which inflates the tree and builds the matching
    // binding.
    return ViewDataBinding.<PhotoWallItemBinding>inflateInternal(inflater, R.layout.photo_wall_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static PhotoWallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the width and height set on the item's root element are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoWallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PhotoWallItemBinding>inflateInternal(inflater, R.layout.photo_wall_item, null, false,
        component);
  }

  /**
   * Wraps a view already inflated from photo_wall_item, such as a recycled item view.
   */
  public static PhotoWallItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoWallItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound only when the lookup for this layout id returns a PhotoWallItemBinding
    // subclass.
    return (PhotoWallItemBinding)bind(component, view, R.layout.photo_wall_item);
  }
}
