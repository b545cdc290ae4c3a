package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fenvilin.R;

/**
 * Binding for forget_pwd_fragment. All thirteen child views are required and are all looked up at
 * once in bind.
 */
public final class ForgetPwdFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final CheckBox chkboxEye;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RelativeLayout linearBottom;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, and every field holds a view that was actually
   * found.
   */
  private ForgetPwdFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext,
      @NonNull CheckBox cbTerms, @NonNull CheckBox chkboxEye, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etPwd,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull RelativeLayout linearBottom,
      @NonNull TextView tvAreaCode, @NonNull TextView tvSendCode, @NonNull TextView tvTerms,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPwdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root has no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.forget_pwd_fragment, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPwdFragmentBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the exception names the first absent view. Views after a miss
    // are never checked.
    int id;
    missingId: {
      id = R.id.btNext;
      // Each cast throws ClassCastException if the view with that id has another type. A wrong
      // type is not reported as missing.
      Button btNext = (Button) rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.cb_terms;
      CheckBox cbTerms = (CheckBox) rootView.findViewById(id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.chkbox_eye;
      CheckBox chkboxEye = (CheckBox) rootView.findViewById(id);
      if (chkboxEye == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = (TextInputEditText) rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = (TextInputEditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPwd;
      TextInputEditText etPwd = (TextInputEditText) rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      RelativeLayout linearBottom = (RelativeLayout) rootView.findViewById(id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = (TextView) rootView.findViewById(id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvSendCode;
      TextView tvSendCode = (TextView) rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = (TextView) rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Argument order must match the constructor's parameter
      // order, since several neighbours share a type.
      return new ForgetPwdFragmentBinding((ConstraintLayout) rootView, btNext, cbTerms, chkboxEye,
          etCode, etPhone, etPwd, ivBack, ivClear, linearBottom, tvAreaCode, tvSendCode, tvTerms,
          tvTitle);
    }
    // Reached only through a break. getResourceName gives a readable "package:type/entry" name and
    // throws if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
