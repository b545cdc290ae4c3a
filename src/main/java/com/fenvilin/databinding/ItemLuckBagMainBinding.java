/*
 * Data-binding class for item_luck_bag_main, keeping final references to two TextViews. Every
 * inflate overload and both bind overloads pass R.layout.item_luck_bag_main to ViewDataBinding.
 * The shorter overloads fill in DataBindingUtil's default component before forwarding, and getRoot
 * presents the root as a ConstraintLayout.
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

public abstract class ItemLuckBagMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Sends component, root and field count to ViewDataBinding, then keeps the two text views in
   * their final fields.
   */
  protected ItemLuckBagMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDetail, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  /**
   * Casts the inherited root to ConstraintLayout, which throws ClassCastException for a root of
   * another type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) super.getRoot();
  }

  /**
   * Supplies the default component and forwards.
   */
  @NonNull
  public static ItemLuckBagMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates item_luck_bag_main beneath the given parent, and attaches to it only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ItemLuckBagMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLuckBagMainBinding>inflateInternal(inflater, R.layout.item_luck_bag_main, root,
        attachToRoot, component);
  }

  @NonNull
  public static ItemLuckBagMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent with attachToRoot false, so the root stays detached after inflation.
   */
  @NonNull
  @Deprecated
  public static ItemLuckBagMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLuckBagMainBinding>inflateInternal(inflater, R.layout.item_luck_bag_main, null, false,
        component);
  }

  public static ItemLuckBagMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view against item_luck_bag_main and casts the result to this class.
   */
  @Deprecated
  public static ItemLuckBagMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLuckBagMainBinding)bind(component, view, R.layout.item_luck_bag_main);
  }
}
