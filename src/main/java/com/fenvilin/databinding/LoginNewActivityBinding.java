/*
 * Binds the login_new_activity layout through Android data binding and keeps its FrameLayout named
 * container. Overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which call inflateInternal or bind with R.layout.login_new_activity. The
 * constructor is protected and the class abstract, so instances come from these factories, not
 * from new.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class LoginNewActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected LoginNewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the root View; the cast throws ClassCastException if the layout's top element is not
    // a FrameLayout.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static LoginNewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginNewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginNewActivityBinding>inflateInternal(inflater, R.layout.login_new_activity, root,
        attachToRoot, component);
  }

  @NonNull
  public static LoginNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it.
    return ViewDataBinding.<LoginNewActivityBinding>inflateInternal(inflater, R.layout.login_new_activity, null, false,
        component);
  }

  public static LoginNewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginNewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginNewActivityBinding)bind(component, view, R.layout.login_new_activity);
  }
}
