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
 * Typed handles to the views of phone_login_fragment. bind fills all sixteen fields or throws, so
 * no field is ever null.
 */
public final class PhoneLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Private, so only bind builds instances, after every lookup has succeeded.
   */
  private PhoneLoginFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext,
      @NonNull CheckBox cbTerms, @NonNull CheckBox chkboxEye, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etPwd, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull ImageView ivFaceBook, @NonNull ImageView ivGoogle, @NonNull ImageView ivId,
      @NonNull LinearLayout linearBottom, @NonNull TextView tvAreaCode,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvRegister, @NonNull TextView tvTerms,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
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
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes get no parent-derived LayoutParams until
   * the caller adds the view somewhere.
   */
  @NonNull
  public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds by hand, so the returned root is the fragment layout rather
    // than the parent.
    View root = inflater.inflate(R.layout.phone_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginFragmentBinding bind(@NonNull View rootView) {
    // On the first view that is not found, leaves the block with its id set.
    int id;
    // Lookups run in field order; when several views are missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.btNext;
      Button btNext = (Button) rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      // Some ids use underscores, such as cb_terms, while the fields are camelCase; lookups go by
      // id, so an id renamed in the layout must be renamed here too.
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

      id = R.id.etPhone;
      // The layout must use the material TextInputEditText under this id; a plain EditText fails
      // the cast.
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

      id = R.id.ivFaceBook;
      ImageView ivFaceBook = (ImageView) rootView.findViewById(id);
      if (ivFaceBook == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      ImageView ivGoogle = (ImageView) rootView.findViewById(id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.ivId;
      ImageView ivId = (ImageView) rootView.findViewById(id);
      if (ivId == null) {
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

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = (TextView) rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = (TextView) rootView.findViewById(id);
      if (tvRegister == null) {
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

      return new PhoneLoginFragmentBinding((ConstraintLayout) rootView, btNext, cbTerms, chkboxEye,
          etPhone, etPwd, ivBack, ivClear, ivFaceBook, ivGoogle, ivId, linearBottom, tvAreaCode,
          tvForgetPwd, tvRegister, tvTerms, tvTitle);
    }
    // id is the first failed lookup; getResourceName turns it into its package-qualified name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
