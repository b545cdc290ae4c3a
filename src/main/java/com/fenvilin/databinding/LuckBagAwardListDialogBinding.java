package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * Binding for the award list dialog; all eight child views are required.
 */
public final class LuckBagAwardListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMeLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTitle;

  private LuckBagAwardListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMeLayout, @NonNull ImageView ivClose, @NonNull ImageView ivHead,
      @NonNull ImageView ivTop, @NonNull RecyclerView rvList, @NonNull TextView tvDetail,
      @NonNull TextView tvNickName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMeLayout = clMeLayout;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivTop = ivTop;
    this.rvList = rvList;
    this.tvDetail = tvDetail;
    this.tvNickName = tvNickName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckBagAwardListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckBagAwardListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind receives this layout's ConstraintLayout root; addView
    // then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.luck_bag_award_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckBagAwardListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break reports the first missing view
    // in this order.
    missingId: {
      // The view with id clMe is stored in the clMeLayout field.
      id = R.id.clMe;
      ConstraintLayout clMe = rootView.findViewById(id);
      if (clMe == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new LuckBagAwardListDialogBinding((ConstraintLayout) rootView, clMe, ivClose,
          ivHead, ivTop, rvList, tvDetail, tvNickName, tvTitle);
    }
    // Only reached after a break; converts the last stored id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
