/*
 * A binding for the item_online_user layout that exposes no child views, only the LinearLayout
 * root through getRoot. The static inflate and bind methods create it or attach it to an existing
 * view. The forms without a component pass DataBindingUtil's default component to the Deprecated
 * forms, which call ViewDataBinding's inflateInternal or bind with this layout's resource id.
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
 * Views of item_online_user that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class ItemOnlineUserBinding extends ViewDataBinding {
  /**
   * There are no view parameters, so callers reach the layout's content only through getRoot.
   */
  protected ItemOnlineUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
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
  public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOnlineUserBinding>inflateInternal(inflater, R.layout.item_online_user, root,
        attachToRoot, component);
  }

  /**
   * No parent is given, so the top view gets no parent layout params.
   */
  @NonNull
  public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOnlineUserBinding>inflateInternal(inflater, R.layout.item_online_user, null, false,
        component);
  }

  /**
   * The cast in the component form assumes the view came from item_online_user.
   */
  public static ItemOnlineUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOnlineUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOnlineUserBinding)bind(component, view, R.layout.item_online_user);
  }
}
