/*
 * Data-binding class for item_luck_bag_award_list, holding final references to one ImageView and
 * two TextViews. Callers get an instance from an inflate overload, which builds the layout, or
 * from bind, which attaches to a view already inflated. Each path reaches ViewDataBinding with
 * R.layout.item_luck_bag_award_list. The result's getRoot returns the root typed as
 * ConstraintLayout.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class ItemLuckBagAwardListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvNickName;

  /**
   * Passes the first three arguments up to ViewDataBinding, then assigns the image and both text
   * views to their final fields.
   */
  protected ItemLuckBagAwardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, TextView tvDetail, TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvDetail = tvDetail;
    this.tvNickName = tvNickName;
  }

  /**
   * Casts ViewDataBinding's root to ConstraintLayout; if the root is any other type, this throws
   * ClassCastException.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) super.getRoot();
  }

  /**
   * Forwards with DataBindingUtil's default component.
   */
  @NonNull
  public static ItemLuckBagAwardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates item_luck_bag_award_list with the given parent; the views join that parent only if
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ItemLuckBagAwardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLuckBagAwardListBinding>inflateInternal(inflater, R.layout.item_luck_bag_award_list, root,
        attachToRoot, component);
  }

  /**
   * Forwards with DataBindingUtil's default component.
   */
  @NonNull
  public static ItemLuckBagAwardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the new root is not attached to any
   * container.
   */
  @NonNull
  @Deprecated
  public static ItemLuckBagAwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLuckBagAwardListBinding>inflateInternal(inflater, R.layout.item_luck_bag_award_list, null, false,
        component);
  }

  public static ItemLuckBagAwardListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view to item_luck_bag_award_list, then casts the returned binding to this
   * class.
   */
  @Deprecated
  public static ItemLuckBagAwardListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLuckBagAwardListBinding)bind(component, view, R.layout.item_luck_bag_award_list);
  }
}
