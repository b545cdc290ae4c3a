/*
 * Binds the luck_bag_award_list_dialog layout through Android data binding, holding final
 * references to its views: a ConstraintLayout clMe, three ImageViews, a RecyclerView rvList and
 * three TextViews. The constructor receives each view and stores it once, and getRoot narrows the
 * root to ConstraintLayout. Inflate and bind overloads without a component hand DataBindingUtil's
 * default component to deprecated overloads, which call inflateInternal or bind with
 * R.layout.luck_bag_award_list_dialog.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;

public abstract class LuckBagAwardListDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMe;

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

  /**
   * Views arrive in alphabetical order of field name; two views of the same type passed in swapped
   * order would still compile yet bind the wrong widgets.
   */
  protected LuckBagAwardListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMe, ImageView ivClose, ImageView ivHead, ImageView ivTop,
      RecyclerView rvList, TextView tvDetail, TextView tvNickName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMe = clMe;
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
    // The cast assumes the layout's top element is a ConstraintLayout and throws
    // ClassCastException otherwise.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static LuckBagAwardListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagAwardListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LuckBagAwardListDialogBinding>inflateInternal(inflater, R.layout.luck_bag_award_list_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static LuckBagAwardListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagAwardListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root stays detached until the caller
    // attaches it somewhere.
    return ViewDataBinding.<LuckBagAwardListDialogBinding>inflateInternal(inflater, R.layout.luck_bag_award_list_dialog, null, false,
        component);
  }

  public static LuckBagAwardListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuckBagAwardListDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout; the cast relies on bind producing this
    // binding type for that layout id.
    return (LuckBagAwardListDialogBinding)bind(component, view, R.layout.luck_bag_award_list_dialog);
  }
}
