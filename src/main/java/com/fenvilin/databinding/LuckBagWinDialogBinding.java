/*
 * Abstract data binding for the luck_bag_win_dialog layout that keeps final references to nine
 * views of that layout: four ImageViews and five TextViews. A concrete subclass passes the
 * inflated root and each view into the protected constructor. The static inflate and bind
 * factories all end in ViewDataBinding.inflateInternal or bind with the same layout id. Overloads
 * without a component argument forward to the deprecated ones, passing
 * DataBindingUtil.getDefaultComponent().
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

public abstract class LuckBagWinDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMid;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvAwardList;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSecondHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are matched to fields by argument position only, so swapping two same-typed arguments
   * (for example two TextViews) would compile and silently point fields at the wrong views;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected LuckBagWinDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBottom, ImageView ivClose, ImageView ivMid, ImageView ivTop, TextView tvAward,
      TextView tvAwardList, TextView tvHint, TextView tvSecondHint, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottom = ivBottom;
    this.ivClose = ivClose;
    this.ivMid = ivMid;
    this.ivTop = ivTop;
    this.tvAward = tvAward;
    this.tvAwardList = tvAwardList;
    this.tvHint = tvHint;
    this.tvSecondHint = tvSecondHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The cast succeeds only while the layout's root element is a ConstraintLayout; changing the
    // root tag in the XML makes this throw ClassCastException at runtime.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static LuckBagWinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagWinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root gives the inflated tree its layout params; attachToRoot true also adds the
    // tree to root.
    return ViewDataBinding.<LuckBagWinDialogBinding>inflateInternal(inflater, R.layout.luck_bag_win_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static LuckBagWinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagWinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the tree gets no parent layout params and the caller must
    // add it to a parent itself.
    return ViewDataBinding.<LuckBagWinDialogBinding>inflateInternal(inflater, R.layout.luck_bag_win_dialog, null, false,
        component);
  }

  public static LuckBagWinDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuckBagWinDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views already inflated from luck_bag_win_dialog; the cast narrows the general
    // ViewDataBinding that bind returns.
    return (LuckBagWinDialogBinding)bind(component, view, R.layout.luck_bag_win_dialog);
  }
}
