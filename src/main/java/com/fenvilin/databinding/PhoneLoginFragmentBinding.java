/*
 * Abstract data binding for the phone_login_fragment layout that holds final references to sixteen
 * of its views. These are a button, two checkboxes, two TextInputEditTexts, five ImageViews, a
 * LinearLayout and five TextViews. A concrete subclass supplies the root and every view through
 * the protected constructor. Every static factory resolves to ViewDataBinding.inflateInternal or
 * bind with the phone_login_fragment id. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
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

public abstract class PhoneLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final CheckBox chkboxEye;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivFaceBook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivId;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are assigned to fields purely by position, so the order must match the field list.
   * Passing etPwd where etPhone is expected, or mixing up two of the five TextViews, would compile
   * and bind the wrong view without any error.
   */
  protected PhoneLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNext, CheckBox cbTerms, CheckBox chkboxEye, TextInputEditText etPhone,
      TextInputEditText etPwd, ImageView ivBack, ImageView ivClear, ImageView ivFaceBook,
      ImageView ivGoogle, ImageView ivId, LinearLayout linearBottom, TextView tvAreaCode,
      TextView tvForgetPwd, TextView tvRegister, TextView tvTerms, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.cbTerms = cbTerms;
    this.chkboxEye = chkboxEye;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivFaceBook = ivFaceBook;
    this.ivGoogle = ivGoogle;
    this.ivId = ivId;
    this.linearBottom = linearBottom;
    this.tvAreaCode = tvAreaCode;
    this.tvForgetPwd = tvForgetPwd;
    this.tvRegister = tvRegister;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Valid only while the root element of phone_login_fragment is a ConstraintLayout; any other
    // root type throws ClassCastException here.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This overload is the usual entry point when a parent is known.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated tree. The tree is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<PhoneLoginFragmentBinding>inflateInternal(inflater, R.layout.phone_login_fragment, root,
        attachToRoot, component);
  }

  @NonNull
  public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return ViewDataBinding.<PhoneLoginFragmentBinding>inflateInternal(inflater, R.layout.phone_login_fragment, null, false,
        component);
  }

  public static PhoneLoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from phone_login_fragment; the cast narrows the ViewDataBinding returned
    // for that layout id.
    return (PhoneLoginFragmentBinding)bind(component, view, R.layout.phone_login_fragment);
  }
}
