package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * Binding for red_bag_send_dialog. Every field is a required child of the root, and bind looks
 * each one up once.
 */
public final class RedBagSendDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRedSend;

  @NonNull
  public final ConstraintLayout clNumber;

  @NonNull
  public final EditText etRedBagNumber;

  @NonNull
  public final EditText etRedBagU;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlRedBagNumber;

  @NonNull
  public final RelativeLayout rlRedBagU;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvMinNumber;

  @NonNull
  public final TextView tvMinU;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  private RedBagSendDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRedSend,
      @NonNull ConstraintLayout clNumber, @NonNull EditText etRedBagNumber,
      @NonNull EditText etRedBagU, @NonNull ImageView ivClose, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlRedBagNumber, @NonNull RelativeLayout rlRedBagU,
      @NonNull TextView tvCost, @NonNull TextView tvMinNumber, @NonNull TextView tvMinU,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnRedSend = btnRedSend;
    this.clNumber = clNumber;
    this.etRedBagNumber = etRedBagNumber;
    this.etRedBagU = etRedBagU;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.rlRedBagNumber = rlRedBagNumber;
    this.rlRedBagU = rlRedBagU;
    this.tvCost = tvCost;
    this.tvMinNumber = tvMinNumber;
    this.tvMinU = tvMinU;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedBagSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedBagSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it. Attaching is done by
    // hand below, and when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.red_bag_send_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws only once the root is already attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static RedBagSendDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A null lookup breaks out of this block with id still holding the failing id. Getting to the
    // end means every child was found.
    missingId: {
      id = R.id.btn_red_send;
      // findViewById searches the root and its descendants. A child of the wrong type throws
      // ClassCastException rather than the missing-view error.
      Button btnRedSend = (Button) rootView.findViewById(id);
      if (btnRedSend == null) {
        break missingId;
      }

      id = R.id.cl_number;
      ConstraintLayout clNumber = (ConstraintLayout) rootView.findViewById(id);
      if (clNumber == null) {
        break missingId;
      }

      id = R.id.et_red_bag_number;
      EditText etRedBagNumber = (EditText) rootView.findViewById(id);
      if (etRedBagNumber == null) {
        break missingId;
      }

      id = R.id.et_red_bag_u;
      EditText etRedBagU = (EditText) rootView.findViewById(id);
      if (etRedBagU == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_red_bag_number;
      RelativeLayout rlRedBagNumber = (RelativeLayout) rootView.findViewById(id);
      if (rlRedBagNumber == null) {
        break missingId;
      }

      id = R.id.rl_red_bag_u;
      RelativeLayout rlRedBagU = (RelativeLayout) rootView.findViewById(id);
      if (rlRedBagU == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      TextView tvCost = (TextView) rootView.findViewById(id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_min_number;
      TextView tvMinNumber = (TextView) rootView.findViewById(id);
      if (tvMinNumber == null) {
        break missingId;
      }

      id = R.id.tv_min_u;
      TextView tvMinU = (TextView) rootView.findViewById(id);
      if (tvMinU == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // Kept as a plain View, so any view type with this id is accepted.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new RedBagSendDialogBinding((ConstraintLayout) rootView, btnRedSend, clNumber,
          etRedBagNumber, etRedBagU, ivClose, llContent, rlRedBagNumber, rlRedBagU, tvCost,
          tvMinNumber, tvMinU, tvTitle, view);
    }
    // Resolves the id to its full resource name, such as "com.fenvilin:id/tv_cost", for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
