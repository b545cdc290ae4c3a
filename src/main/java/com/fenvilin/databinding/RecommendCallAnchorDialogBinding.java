/*
 * Exposes eight views of recommend_call_anchor_dialog and supplies the inflate and bind factories
 * for that layout. The views are a background image, a head image, name, price, free-times and
 * countdown texts, and two images named ivRefuse and ivAgree. Inflation passes
 * R.layout.recommend_call_anchor_dialog to inflateInternal, and bind resolves a binding for a view
 * already inflated from it. The default-component overloads delegate to the overloads that take an
 * explicit component.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of recommend_call_anchor_dialog that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class RecommendCallAnchorDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvFreeTimes;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final ImageView ivAgree;

  /**
   * Parameter order is the contract with the concrete subclass, which supplies the views from its
   * bindings array in this same order.
   */
  protected RecommendCallAnchorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgImage, ImageView ivHead, TextView tvName, TextView tvPrice, TextView tvFreeTimes,
      TextView tvCountDown, ImageView ivRefuse, ImageView ivAgree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvFreeTimes = tvFreeTimes;
    this.tvCountDown = tvCountDown;
    this.ivRefuse = ivRefuse;
    this.ivAgree = ivAgree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Valid only while the layout's root is a FrameLayout.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static RecommendCallAnchorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), which is null unless the app has set a
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendCallAnchorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecommendCallAnchorDialogBinding>inflateInternal(inflater, R.layout.recommend_call_anchor_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static RecommendCallAnchorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendCallAnchorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached and its layout parameters are
    // not computed against a container.
    return ViewDataBinding.<RecommendCallAnchorDialogBinding>inflateInternal(inflater, R.layout.recommend_call_anchor_dialog, null, false,
        component);
  }

  public static RecommendCallAnchorDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendCallAnchorDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecommendCallAnchorDialogBinding)bind(component, view, R.layout.recommend_call_anchor_dialog);
  }
}
