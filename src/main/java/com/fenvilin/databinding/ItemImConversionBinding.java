/*
 * Exposes seven views of the item_im_conversion layout, whose top view is a SlidingButtonView, to
 * calling code. The static inflate and bind methods create the binding or attach it to an existing
 * view. The forms without a component pass DataBindingUtil's default component to the Deprecated
 * forms, which call ViewDataBinding's inflateInternal or bind with this layout's resource id.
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
import com.fenvilin.showlive.im.ui.SlidingButtonView;
import com.fenvilin.showlive.videochat.ui.CircleImageView;

/**
 * Views of item_im_conversion that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class ItemImConversionBinding extends ViewDataBinding {
  /**
   * Filled by the subclass from slot 1 of its mapped views, the view with id contentLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CircleImageView friendHeadView;

  @NonNull
  public final TextView friendNameView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView countView;

  /**
   * Comes from the view with id tv_delete in the layout; the layout has no id named deleteView.
   */
  @NonNull
  public final TextView deleteView;

  /**
   * The parameter order is the contract with the subclass, which passes slots 1 to 7 of its mapped
   * array in this order. Swapping two TextView arguments would still compile but wire the wrong
   * views.
   */
  protected ItemImConversionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, CircleImageView friendHeadView, TextView friendNameView,
      TextView messageView, TextView timeView, TextView countView, TextView deleteView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.friendHeadView = friendHeadView;
    this.friendNameView = friendNameView;
    this.messageView = messageView;
    this.timeView = timeView;
    this.countView = countView;
    this.deleteView = deleteView;
  }

  /**
   * The cast throws ClassCastException if the layout's top view is not a SlidingButtonView.
   */
  @Override
  @NonNull
  public SlidingButtonView getRoot() {
    return (SlidingButtonView) super.getRoot();
  }

  /**
   * When attachToRoot is false, root only provides layout params for the new top view.
   */
  @NonNull
  public static ItemImConversionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImConversionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImConversionBinding>inflateInternal(inflater, R.layout.item_im_conversion, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no parent layout params.
   */
  @NonNull
  public static ItemImConversionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImConversionBinding>inflateInternal(inflater, R.layout.item_im_conversion, null, false,
        component);
  }

  /**
   * The cast in the component form assumes the view was inflated from item_im_conversion.
   */
  public static ItemImConversionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImConversionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemImConversionBinding)bind(component, view, R.layout.item_im_conversion);
  }
}
