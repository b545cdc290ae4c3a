/*
 * Binds the red_bag_root_dialog views: a RedPacketRainView, a WHImageView, two TextViews and an
 * ImageView under a FrameLayout root. Callers obtain an instance either by inflating
 * R.layout.red_bag_rain_dialog or by binding an existing root. The component-free overloads pass
 * DataBindingUtil's default component on to their deprecated siblings. Those call into
 * ViewDataBinding, which returns a library-made subclass of this abstract class. getRoot relies on
 * the layout's top element being a FrameLayout.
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
import com.fenvilin.showlive.ui.WHImageView;
import com.fenvilin.showlive.widget.RedPacketRainView;

/**
 * <p>红包雨</p>
 */
public abstract class RedBagRainDialogBinding extends ViewDataBinding {
  /**
   * Typed as RedPacketRainView, so that class's own methods are callable without a cast.
   */
  @NonNull
  public final RedPacketRainView rainView;

  @NonNull
  public final WHImageView userHead;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView cash;

  /**
   * An ImageView, so any click handling comes from listeners the caller sets on it.
   */
  @NonNull
  public final ImageView closePacket;

  /**
   * ViewDataBinding receives the local field count first, then each view is stored once in its
   * final field.
   */
  protected RedBagRainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RedPacketRainView rainView, WHImageView userHead, TextView userName, TextView cash,
      ImageView closePacket) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rainView = rainView;
    this.userHead = userHead;
    this.userName = userName;
    this.cash = cash;
    this.closePacket = closePacket;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The cast throws ClassCastException if the root element is not a FrameLayout.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static RedBagRainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedBagRainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RedBagRainDialogBinding>inflateInternal(inflater, R.layout.red_bag_rain_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static RedBagRainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedBagRainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached view with its root layout_ attributes
    // ignored; the caller decides where it is added.
    return ViewDataBinding.<RedBagRainDialogBinding>inflateInternal(inflater, R.layout.red_bag_rain_dialog, null, false,
        component);
  }

  public static RedBagRainDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedBagRainDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from red_bag_rain_dialog; the library's ViewDataBinding is cast down
    // to this type.
    return (RedBagRainDialogBinding)bind(component, view, R.layout.red_bag_rain_dialog);
  }
}
