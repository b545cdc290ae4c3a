/*
 * Binds the web_game_dialog layout, exposing its RelativeLayout root and a single CircleWebview
 * field named web. A binding comes from inflate, which builds a new view tree, or from bind, which
 * wraps a tree already inflated from this layout. Overloads without a component argument forward
 * with DataBindingUtil's default component.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.fenvilin.showlive.ui.CircleWebview;

public abstract class WebGameDialogBinding extends ViewDataBinding {
  /**
   * Final and set only in the constructor, so callers can keep this reference for the binding's
   * lifetime.
   */
  @NonNull
  public final CircleWebview web;

  protected WebGameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleWebview web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.web = web;
  }

  /**
   * Requires the layout's root element to be a RelativeLayout; otherwise the cast throws
   * ClassCastException.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return (RelativeLayout) super.getRoot();
  }

  @NonNull
  public static WebGameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebGameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebGameDialogBinding>inflateInternal(inflater, R.layout.web_game_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static WebGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that inflates with no parent and attachToRoot false, using the given
   * component.
   */
  @NonNull
  @Deprecated
  public static WebGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebGameDialogBinding>inflateInternal(inflater, R.layout.web_game_dialog, null, false,
        component);
  }

  public static WebGameDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebGameDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebGameDialogBinding)bind(component, view, R.layout.web_game_dialog);
  }
}
