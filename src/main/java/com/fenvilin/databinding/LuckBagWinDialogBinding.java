package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * Typed handles to the views of the luck_bag_win_dialog layout. bind either fills every field or
 * throws, so no field is ever null.
 */
public final class LuckBagWinDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMid;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvAwardList;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSecondHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind, which has already checked that every view exists.
   */
  private LuckBagWinDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBottom,
      @NonNull ImageView ivClose, @NonNull ImageView ivMid, @NonNull ImageView ivTop,
      @NonNull TextView tvAward, @NonNull TextView tvAwardList, @NonNull TextView tvHint,
      @NonNull TextView tvSecondHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.ivClose = ivClose;
    this.ivMid = ivMid;
    this.ivTop = ivTop;
    this.tvAward = tvAward;
    this.tvAwardList = tvAwardList;
    this.tvHint = tvHint;
    this.tvSecondHint = tvSecondHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckBagWinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static LuckBagWinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, because inflating attached would return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.luck_bag_win_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckBagWinDialogBinding bind(@NonNull View rootView) {
    // On the first view that is not found, leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.ivBottom;
      ImageView ivBottom = (ImageView) rootView.findViewById(id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMid;
      ImageView ivMid = (ImageView) rootView.findViewById(id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = (ImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tvAward;
      TextView tvAward = (TextView) rootView.findViewById(id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tvAwardList;
      TextView tvAwardList = (TextView) rootView.findViewById(id);
      if (tvAwardList == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSecondHint;
      TextView tvSecondHint = (TextView) rootView.findViewById(id);
      if (tvSecondHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LuckBagWinDialogBinding((ConstraintLayout) rootView, ivBottom, ivClose, ivMid,
          ivTop, tvAward, tvAwardList, tvHint, tvSecondHint, tvTitle);
    }
    // id still holds the first lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
