/*
 * Exposes the amount and cost text views of the recharge_dialog_list_item layout and lets callers
 * create a binding by inflating the layout or attaching to an already-inflated root. The
 * component-free inflate and bind overloads supply DataBindingUtil's default component and forward
 * to the deprecated overloads. Those in turn call ViewDataBinding's helpers with
 * R.layout.recharge_dialog_list_item. getRoot narrows the root to ConstraintLayout, so the layout
 * must keep that root type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of recharge_dialog_list_item that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class RechargeDialogListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView cost;

  /**
   * Each TextView is stored once in its final field after ViewDataBinding has received the local
   * field count.
   */
  protected RechargeDialogListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, TextView cost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.cost = cost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // A root of any other type makes this cast throw ClassCastException.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static RechargeDialogListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeDialogListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RechargeDialogListItemBinding>inflateInternal(inflater, R.layout.recharge_dialog_list_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static RechargeDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view whose root layout_ attributes
    // are not applied, which matters when the item is later added to a list container.
    return ViewDataBinding.<RechargeDialogListItemBinding>inflateInternal(inflater, R.layout.recharge_dialog_list_item, null, false,
        component);
  }

  public static RechargeDialogListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RechargeDialogListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in should be the root of a recharge_dialog_list_item; the returned
    // ViewDataBinding is cast to this type.
    return (RechargeDialogListItemBinding)bind(component, view, R.layout.recharge_dialog_list_item);
  }
}
