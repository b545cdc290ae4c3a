/*
 * Binds the test_game_layout layout, whose root is a FrameLayout, and exposes no child views, so
 * callers reach the tree only through getRoot. Inflate builds a new tree and bind wraps an
 * existing one. The shorter overloads forward with DataBindingUtil's default component to the
 * deprecated overloads that call ViewDataBinding.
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

public abstract class TestGameLayoutBinding extends ViewDataBinding {
  /**
   * With no view fields to store, the constructor only forwards the component, root and local
   * field count to ViewDataBinding.
   */
  protected TestGameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Throws ClassCastException if the inflated root is not a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static TestGameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TestGameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TestGameLayoutBinding>inflateInternal(inflater, R.layout.test_game_layout, root,
        attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the new tree stays detached.
   */
  @NonNull
  public static TestGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TestGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TestGameLayoutBinding>inflateInternal(inflater, R.layout.test_game_layout, null, false,
        component);
  }

  public static TestGameLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestGameLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (TestGameLayoutBinding)bind(component, view, R.layout.test_game_layout);
  }
}
