/*
 * Exposes six views of the luck_bag_lose_dialog layout, three ImageViews and three TextViews,
 * under a ConstraintLayout root. The static inflate and bind methods create the binding or attach
 * it to an existing view. The forms without a component pass DataBindingUtil's default component
 * to the Deprecated forms, which call ViewDataBinding's inflateInternal or bind with this layout's
 * resource id.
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

/**
 * Views of luck_bag_lose_dialog that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class LuckBagLoseDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBottom;

  /**
   * Typed as an ImageView despite its name, so only ImageView and View methods apply.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivTop;

  /**
   * A TextView despite its name; any click handling is set on it as on a plain view.
   */
  @NonNull
  public final TextView awardListButton;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order is what the subclass must follow when passing its mapped views. Swapping
   * two ImageViews or two TextViews would still compile but wire the wrong views.
   */
  protected LuckBagLoseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBottom, ImageView closeButton, ImageView ivTop, TextView awardListButton,
      TextView tvHint, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottom = ivBottom;
    this.closeButton = closeButton;
    this.ivTop = ivTop;
    this.awardListButton = awardListButton;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  /**
   * The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) super.getRoot();
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the new top view.
   */
  @NonNull
  public static LuckBagLoseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagLoseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LuckBagLoseDialogBinding>inflateInternal(inflater, R.layout.luck_bag_lose_dialog, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no parent layout params.
   */
  @NonNull
  public static LuckBagLoseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagLoseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuckBagLoseDialogBinding>inflateInternal(inflater, R.layout.luck_bag_lose_dialog, null, false,
        component);
  }

  /**
   * The cast in the component form assumes the view was inflated from luck_bag_lose_dialog.
   */
  public static LuckBagLoseDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuckBagLoseDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LuckBagLoseDialogBinding)bind(component, view, R.layout.luck_bag_lose_dialog);
  }
}
