/*
 * Holds the single hint text view of quick_msg_item and builds or attaches bindings for that
 * layout. The four inflate overloads differ only in whether a parent and a component are given.
 * Both bind overloads resolve the binding for an existing view by the same layout id.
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
 * Views of quick_msg_item that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class QuickMsgItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHint;

  /**
   * tvHint is the only view exposed; the root LinearLayout is reached through getRoot.
   */
  protected QuickMsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static QuickMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuickMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the returned view is unattached.
    return ViewDataBinding.<QuickMsgItemBinding>inflateInternal(inflater, R.layout.quick_msg_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static QuickMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuickMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null parent and attachToRoot false to the four-argument form.
    return ViewDataBinding.<QuickMsgItemBinding>inflateInternal(inflater, R.layout.quick_msg_item, null, false,
        component);
  }

  public static QuickMsgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuickMsgItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (QuickMsgItemBinding)bind(component, view, R.layout.quick_msg_item);
  }
}
