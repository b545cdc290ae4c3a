/*
 * Wraps the game_clear_mic_dialog layout in a data binding that exposes a divider, a LinearLayout
 * and three TextViews, with a RelativeLayout root. The inflate and bind overloads that take no
 * component look up DataBindingUtil's default component and pass it to the deprecated overloads
 * that accept one explicitly. Those overloads then ask ViewDataBinding either to inflate the
 * layout or to attach to a view that already exists. Each field is final and is filled once by the
 * protected constructor.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class GameClearMicDialogBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout funLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;

  protected GameClearMicDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout funLayout, TextView cancelText, TextView confirmText,
      TextView titleText) {
    // The base constructor must run first with the component, root and local field count; only
    // then are the five child views stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.funLayout = funLayout;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the base class root to RelativeLayout; the cast throws ClassCastException if the
    // inflated root view is of any other type.
    return (RelativeLayout) super.getRoot();
  }

  @NonNull
  public static GameClearMicDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload, adding DataBindingUtil's default component as the
    // last argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameClearMicDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates game_clear_mic_dialog and adds it to root only when attachToRoot is true; passing a
    // null root leaves the view detached.
    return ViewDataBinding.<GameClearMicDialogBinding>inflateInternal(inflater, R.layout.game_clear_mic_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static GameClearMicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload with the default component, so the layout is inflated
    // without a parent and left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameClearMicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the dialog root is created standalone and the caller decides where
    // to attach it.
    return ViewDataBinding.<GameClearMicDialogBinding>inflateInternal(inflater, R.layout.game_clear_mic_dialog, null, false,
        component);
  }

  public static GameClearMicDialogBinding bind(@NonNull View view) {
    // Uses the default component, so bind(view) equals bind(view,
    // DataBindingUtil.getDefaultComponent()).
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameClearMicDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from game_clear_mic_dialog; the cast holds only if the
    // view comes from that layout.
    return (GameClearMicDialogBinding)bind(component, view, R.layout.game_clear_mic_dialog);
  }
}
