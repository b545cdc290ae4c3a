/*
 * Gives typed access to the userNameView text of the item_recycle_message layout, under a
 * LinearLayout root. The static inflate and bind methods create the binding or attach it to an
 * existing view. The forms without a component pass DataBindingUtil's default component to the
 * Deprecated forms, which call ViewDataBinding's inflateInternal or bind with this layout's
 * resource id.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of item_recycle_message that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class ItemRecycleMessageBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor; the subclass supplies it from the view with id userNameView.
   */
  @NonNull
  public final TextView userNameView;

  /**
   * Subclasses call this after locating the views; the field count goes to ViewDataBinding
   * unchanged.
   */
  protected ItemRecycleMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userNameView = userNameView;
  }

  /**
   * The cast throws ClassCastException if the layout's top view is not a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the new top view.
   */
  @NonNull
  public static ItemRecycleMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecycleMessageBinding>inflateInternal(inflater, R.layout.item_recycle_message, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no parent layout params.
   */
  @NonNull
  public static ItemRecycleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecycleMessageBinding>inflateInternal(inflater, R.layout.item_recycle_message, null, false,
        component);
  }

  /**
   * The cast in the component form assumes the view was inflated from item_recycle_message.
   */
  public static ItemRecycleMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecycleMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecycleMessageBinding)bind(component, view, R.layout.item_recycle_message);
  }
}
