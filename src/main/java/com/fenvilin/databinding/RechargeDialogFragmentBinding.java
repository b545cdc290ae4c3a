/*
 * Wraps the views of the recharge_dialog_fragment layout: two plain divider views, a RecyclerView
 * and four TextViews. Callers get a binding either by inflating the layout through one of the
 * inflate overloads or by attaching to an existing root with bind. The overloads without a
 * component delegate to their deprecated siblings, passing DataBindingUtil's default component.
 * All of them end in ViewDataBinding helpers keyed by R.layout.recharge_dialog_fragment. The
 * concrete object is a library-made subclass of this abstract class, and getRoot assumes the
 * layout's top element is a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;

/**
 * <p> 充值弹窗 </p>
 */
public abstract class RechargeDialogFragmentBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only generic View properties such as visibility or background are
   * reachable here; divider1 is the same.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  /**
   * Only the RecyclerView is held here; no adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final TextView title;

  /**
   * The view arguments come in the order the fields are declared and are each assigned once to a
   * final field.
   */
  protected RechargeDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, View divider1, RecyclerView list, TextView amount, TextView balance,
      TextView recharge, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.divider1 = divider1;
    this.list = list;
    this.amount = amount;
    this.balance = balance;
    this.recharge = recharge;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static RechargeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, so the deprecated overload below
    // does the real work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RechargeDialogFragmentBinding>inflateInternal(inflater, R.layout.recharge_dialog_fragment, root,
        attachToRoot, component);
  }

  @NonNull
  public static RechargeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RechargeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as parent with attachToRoot false leaves the view detached; layout_ attributes
    // on the root are ignored until the caller adds it to a container.
    return ViewDataBinding.<RechargeDialogFragmentBinding>inflateInternal(inflater, R.layout.recharge_dialog_fragment, null, false,
        component);
  }

  public static RechargeDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RechargeDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a recharge_dialog_fragment instance; the ViewDataBinding result
    // is cast to this class.
    return (RechargeDialogFragmentBinding)bind(component, view, R.layout.recharge_dialog_fragment);
  }
}
