/*
 * Binds the go_noble_dialog layout, rooted in a LinearLayout, to typed fields for two TextViews.
 * The inflate overloads call ViewDataBinding.inflateInternal with R.layout.go_noble_dialog, and
 * the bind overloads wrap a view already inflated from it. Shorter overloads fill in
 * DataBindingUtil.getDefaultComponent(). A subclass supplies instances, since the constructor is
 * protected and the class abstract.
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

public abstract class GoNobleDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView goNobleText;

  /**
   * Sets up ViewDataBinding with component, root and local field count before storing the two
   * TextViews.
   */
  protected GoNobleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, TextView goNobleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.goNobleText = goNobleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Casts the superclass root to LinearLayout; another root type would make this throw
    // ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static GoNobleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoNobleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout params, following
    // LayoutInflater.
    return ViewDataBinding.<GoNobleDialogBinding>inflateInternal(inflater, R.layout.go_noble_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static GoNobleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoNobleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached until placed in a dialog or
    // container.
    return ViewDataBinding.<GoNobleDialogBinding>inflateInternal(inflater, R.layout.go_noble_dialog, null, false,
        component);
  }

  public static GoNobleDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GoNobleDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding built for view, so the cast holds only for a
    // go_noble_dialog root.
    return (GoNobleDialogBinding)bind(component, view, R.layout.go_noble_dialog);
  }
}
