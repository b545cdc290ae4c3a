package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;
import com.brirovio.sina.libcommon.widget.RoundImageView;

/**
 * <p> 红包领取结果 </p>
 */
public final class RedBagResultDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnKnow;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final LinearLayout llUCoin;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvGrad;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private RedBagResultDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnKnow,
      @NonNull ConstraintLayout clHead, @NonNull RoundImageView ivHead,
      @NonNull LinearLayout llUCoin, @NonNull RecyclerView rcyList, @NonNull TextView tvCoin,
      @NonNull TextView tvGrad, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnKnow = btnKnow;
    this.clHead = clHead;
    this.ivHead = ivHead;
    this.llUCoin = llUCoin;
    this.rcyList = rcyList;
    this.tvCoin = tvCoin;
    this.tvGrad = tvGrad;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedBagResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedBagResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the layout root. Parent is touched only when
    // attachToParent is true and must then be non-null.
    View root = inflater.inflate(R.layout.red_bag_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedBagResultDialogBinding bind(@NonNull View rootView) {
    int id;
    // Nine required views are checked in this order. id keeps the last one tried, so the exception
    // names the first absent view.
    missingId: {
      id = R.id.btn_know;
      Button btnKnow = rootView.findViewById(id);
      if (btnKnow == null) {
        break missingId;
      }

      id = R.id.cl_head;
      // clHead is a child ConstraintLayout found by ID, distinct from the root.
      ConstraintLayout clHead = rootView.findViewById(id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_u_coin;
      LinearLayout llUCoin = rootView.findViewById(id);
      if (llUCoin == null) {
        break missingId;
      }

      id = R.id.rcy_list;
      RecyclerView rcyList = rootView.findViewById(id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_grad;
      TextView tvGrad = rootView.findViewById(id);
      if (tvGrad == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      // A plain View lookup like this one accepts any view type under the ID.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of red_bag_result_dialog is not a ConstraintLayout.
      return new RedBagResultDialogBinding((ConstraintLayout) rootView, btnKnow, clHead, ivHead,
          llUCoin, rcyList, tvCoin, tvGrad, tvTitle, viewLine);
    }
    // getResourceName gives the name in package:id/name form, for example ending in id/tv_title,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
