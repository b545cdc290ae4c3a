/*
 * Gives code typed access to the two images of the pk_rank_item layout and creates or attaches
 * bindings for that layout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.pk_rank_item. The bind overloads resolve a binding for a view that is already inflated.
 * The short forms only supply DataBindingUtil's default component to the longer ones.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of pk_rank_item that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class PkRankItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivFrame;

  /**
   * Stores the views that a concrete binding pulls out of the inflated tree; the local field count
   * is passed through to ViewDataBinding unchanged.
   */
  protected PkRankItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, ImageView ivFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivFrame = ivFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The cast assumes the layout's root view is a FrameLayout; any other root type throws
    // ClassCastException here.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static PkRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PkRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PkRankItemBinding>inflateInternal(inflater, R.layout.pk_rank_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static PkRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PkRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is detached and the
    // layout parameters on its root element are not resolved against a container.
    return ViewDataBinding.<PkRankItemBinding>inflateInternal(inflater, R.layout.pk_rank_item, null, false,
        component);
  }

  public static PkRankItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PkRankItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PkRankItemBinding)bind(component, view, R.layout.pk_rank_item);
  }
}
