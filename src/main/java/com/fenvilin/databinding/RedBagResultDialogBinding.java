/*
 * Collects typed references to the nine views of red_bag_result_dialog, among them a RecyclerView,
 * a RoundImageView and several text views, under a ConstraintLayout root. Instances come from the
 * inflate overloads, which inflate R.layout.red_bag_result_dialog, or from bind, which attaches to
 * an existing root of that layout. Overloads without a component fill in DataBindingUtil's default
 * and forward to deprecated versions. Those reach ViewDataBinding's helpers, which return a
 * library-made subclass of this abstract class. getRoot narrows the root with a cast, so the
 * layout must keep a ConstraintLayout at the top.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.fenvilin.R;

/**
 * <p> 红包领取结果 </p>
 */
public abstract class RedBagResultDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  /**
   * A ConstraintLayout inside the layout, held apart from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clHead;

  /**
   * Typed as RoundImageView, so that class's methods are available without casting.
   */
  @NonNull
  public final RoundImageView avatar;

  /**
   * A LinearLayout container; to hide or show its children as a group, change this view.
   */
  @NonNull
  public final LinearLayout llUCoin;

  /**
   * The RecyclerView is only referenced here; this class attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView tvGrad;

  @NonNull
  public final TextView title;

  /**
   * Plain View, so only generic View properties are reachable through it.
   */
  @NonNull
  public final View viewLine;

  /**
   * The nine view arguments are assigned once to final fields after ViewDataBinding has received
   * the binding component, root and local field count.
   */
  protected RedBagResultDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ConstraintLayout clHead, RoundImageView avatar, LinearLayout llUCoin,
      RecyclerView rcyList, TextView coin, TextView tvGrad, TextView title, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.clHead = clHead;
    this.avatar = avatar;
    this.llUCoin = llUCoin;
    this.rcyList = rcyList;
    this.coin = coin;
    this.tvGrad = tvGrad;
    this.title = title;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static RedBagResultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component and passes through to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedBagResultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RedBagResultDialogBinding>inflateInternal(inflater, R.layout.red_bag_result_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static RedBagResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedBagResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root's layout_ attributes are not applied and the view is returned
    // detached, left for the caller to attach.
    return ViewDataBinding.<RedBagResultDialogBinding>inflateInternal(inflater, R.layout.red_bag_result_dialog, null, false,
        component);
  }

  public static RedBagResultDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedBagResultDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a red_bag_result_dialog; the ViewDataBinding result is cast to
    // this class.
    return (RedBagResultDialogBinding)bind(component, view, R.layout.red_bag_result_dialog);
  }
}
