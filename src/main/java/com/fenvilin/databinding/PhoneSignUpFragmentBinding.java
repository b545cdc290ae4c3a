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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fenvilin.R;

/**
 * Typed handles to the views of phone_sign_up_fragment. bind fills all thirteen fields or throws,
 * so none is ever null.
 */
public final class PhoneSignUpFragmentBinding implements ViewBinding {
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
  public final LinearLayout linearBottom;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private PhoneSignUpFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext,
      @NonNull CheckBox cbTerms, @NonNull CheckBox chkboxEye, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etPwd, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull LinearLayout linearBottom, @NonNull TextView tvAreaCode,
      @NonNull TextView tvSendCode, @NonNull TextView tvTerms, @NonNull TextView tvTitle) {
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

  /**
   * Passes no parent, so the root's layout_ attributes get no parent-derived LayoutParams yet.
   */
  @NonNull
  public static PhoneSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static PhoneSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds by hand, so the returned root is this layout rather than the
    // parent.
    View root = inflater.inflate(R.layout.phone_sign_up_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneSignUpFragmentBinding bind(@NonNull View rootView) {
    // On the first view that is not found, leaves the block with its id set.
    int id;
    // Lookups run in field order; only the first missing view is reported.
    missingId: {
      id = R.id.btNext;
      Button btNext = (Button) rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      // ids such as cb_terms and tv_area_code keep their underscores; the lookups depend on these
      // exact names.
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
      // etCode, etPhone and etPwd must be TextInputEditText in the layout; a plain EditText fails
      // the cast.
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
      LinearLayout linearBottom = (LinearLayout) rootView.findViewById(id);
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

      return new PhoneSignUpFragmentBinding((ConstraintLayout) rootView, btNext, cbTerms, chkboxEye,
          etCode, etPhone, etPwd, ivBack, ivClear, linearBottom, tvAreaCode, tvSendCode, tvTerms,
          tvTitle);
    }
    // id holds the first failed lookup, reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
