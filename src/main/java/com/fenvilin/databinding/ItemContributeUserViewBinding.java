/*
 * Gives typed access to the avatarView image of the item_contribute_user_view layout. The static
 * inflate and bind methods create the binding or attach it to an existing view. The forms without
 * a component pass DataBindingUtil's default component to the Deprecated forms, which end in
 * ViewDataBinding's inflateInternal or bind with this layout's resource id.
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
 * Views of item_contribute_user_view that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class ItemContributeUserViewBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor; the subclass supplies it from the view carrying the
   * avatarView id.
   */
  @NonNull
  public final ImageView avatarView;

  /**
   * Subclasses call this after locating the views; the field count goes to ViewDataBinding
   * unchanged.
   */
  protected ItemContributeUserViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
  }

  /**
   * Narrows the base root; the cast throws ClassCastException if the layout's top view is not a
   * FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return (FrameLayout) super.getRoot();
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the new top view.
   */
  @NonNull
  public static ItemContributeUserViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContributeUserViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemContributeUserViewBinding>inflateInternal(inflater, R.layout.item_contribute_user_view, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no parent layout params.
   */
  @NonNull
  public static ItemContributeUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContributeUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemContributeUserViewBinding>inflateInternal(inflater, R.layout.item_contribute_user_view, null, false,
        component);
  }

  /**
   * The cast in the component form assumes the view was inflated from this same layout.
   */
  public static ItemContributeUserViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContributeUserViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemContributeUserViewBinding)bind(component, view, R.layout.item_contribute_user_view);
  }
}
