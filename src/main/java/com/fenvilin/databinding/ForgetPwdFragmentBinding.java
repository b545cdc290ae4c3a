/*
 * Binds the forget_pwd_fragment layout. The protected constructor receives each child view once
 * and stores it in a public final field, so the references cannot be swapped after binding.
 * Instances come from the static inflate overloads or from bind, each of which hands the layout id
 * and the default binding component to ViewDataBinding and casts what it returns. The one-argument
 * inflate is shorthand for inflating with no parent and without attaching.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fenvilin.R;

/**
 * Binding for forget_pwd_fragment. It holds its thirteen child views.
 */
public abstract class ForgetPwdFragmentBinding extends ViewDataBinding {

  public final Button btNext;

  public final CheckBox cbTerms;

  public final CheckBox chkboxEye;

  public final TextInputEditText etCode;

  public final TextInputEditText etPhone;

  public final TextInputEditText etPwd;

  public final ImageView ivBack;

  public final ImageView ivClear;

  public final RelativeLayout linearBottom;

  public final TextView tvAreaCode;

  public final TextView tvSendCode;

  public final TextView tvTerms;

  public final TextView tvTitle;


  protected ForgetPwdFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNext, CheckBox cbTerms, CheckBox chkboxEye, TextInputEditText etCode,
      TextInputEditText etPhone, TextInputEditText etPwd, ImageView ivBack, ImageView ivClear,
      RelativeLayout linearBottom, TextView tvAreaCode, TextView tvSendCode, TextView tvTerms,
      TextView tvTitle) {
    // The root view and the count of observed local fields go to ViewDataBinding; the view
    // references below are only stored, with no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.cbTerms = cbTerms;
    this.chkboxEye = chkboxEye;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.linearBottom = linearBottom;
    this.tvAreaCode = tvAreaCode;
    this.tvSendCode = tvSendCode;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  public static ForgetPwdFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ForgetPwdFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (ForgetPwdFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.forget_pwd_fragment, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ForgetPwdFragmentBinding bind(View view) {
    // Expects a view inflated from forget_pwd_fragment; the cast assumes ViewDataBinding returns a
    // binding of this type for that layout id.
    return (ForgetPwdFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.forget_pwd_fragment);
  }
}
