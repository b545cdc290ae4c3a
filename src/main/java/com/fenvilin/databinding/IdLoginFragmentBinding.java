/*
 * Data-binding class for the id_login_fragment layout. It keeps final references to its button,
 * two check boxes, two text inputs, two images, a bottom row and four text views. Every inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.id_login_fragment. When the caller gives no component, DataBindingUtil's default is
 * used.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class IdLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final CheckBox cbShowPwd;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then stores each view once
   * in its final field.
   */
  protected IdLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNext, CheckBox cbTerms, CheckBox cbShowPwd, TextInputEditText etPhone,
      TextInputEditText etPwd, ImageView ivBack, ImageView ivClear, LinearLayout linearBottom,
      TextView tvForgetPwd, TextView tvRegister, TextView tvTerms, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.cbTerms = cbTerms;
    this.cbShowPwd = cbShowPwd;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.linearBottom = linearBottom;
    this.tvForgetPwd = tvForgetPwd;
    this.tvRegister = tvRegister;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the root kept by ViewDataBinding to ConstraintLayout; a root of any other type makes
   * this cast throw ClassCastException.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) super.getRoot();
  }

  /**
   * Adds the default component, then forwards.
   */
  @NonNull
  public static IdLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under the given parent, and attaches the new views to it only when attachToRoot is
   * true.
   */
  @NonNull
  @Deprecated
  public static IdLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IdLoginFragmentBinding>inflateInternal(inflater, R.layout.id_login_fragment, root,
        attachToRoot, component);
  }

  /**
   * Adds the default component, then forwards.
   */
  @NonNull
  public static IdLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and attachToRoot false, so the inflated root is left detached.
   */
  @NonNull
  @Deprecated
  public static IdLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IdLoginFragmentBinding>inflateInternal(inflater, R.layout.id_login_fragment, null, false,
        component);
  }

  public static IdLoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view against id_login_fragment and casts the result to this type.
   */
  @Deprecated
  public static IdLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (IdLoginFragmentBinding)bind(component, view, R.layout.id_login_fragment);
  }
}
