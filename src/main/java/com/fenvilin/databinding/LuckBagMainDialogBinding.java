/*
 * Exposes twenty views of the luck_bag_main_dialog layout under a ConstraintLayout root: three
 * ConstraintLayout groups, a RecyclerView, a Button, a plain View, three ImageViews and eleven
 * TextViews. The static inflate and bind methods create the binding or attach it to an existing
 * view. The forms without a component pass DataBindingUtil's default component to the Deprecated
 * forms, which call ViewDataBinding's inflateInternal or bind with this layout's resource id.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;

/**
 * Views of luck_bag_main_dialog that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class LuckBagMainDialogBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout group, so changing its visibility shows or hides all of its children
   * together.
   */
  @NonNull
  public final ConstraintLayout clCountDown;

  @NonNull
  public final ConstraintLayout clCountDownHint;

  @NonNull
  public final ConstraintLayout clPlayHint;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivFollow;

  /**
   * An ImageView despite its button-like name.
   */
  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ImageView ivTop;

  /**
   * Needs a LayoutManager and an adapter from the caller before it shows any items.
   */
  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvAwardHint;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCountHint;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPlayHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvAction and btnAction are separate views, a TextView and a Button; setting one does not
   * change the other.
   */
  @NonNull
  public final TextView tvAction;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvCoin;

  /**
   * The twenty view parameters must be passed in this order by the subclass. Most share the
   * TextView type, so a swapped pair would compile and wire the wrong view.
   */
  protected LuckBagMainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCountDown, ConstraintLayout clCountDownHint, ConstraintLayout clPlayHint,
      View divider, ImageView ivFollow, ImageView btnHelp, ImageView ivTop, RecyclerView rvTasks,
      TextView tvAward, TextView tvAwardHint, TextView tvCountDown, TextView tvCountHint,
      TextView tvHint, TextView tvNext, TextView tvPlayHint, TextView tvTitle, TextView tvAction,
      Button btnAction, TextView tvPlayCount, TextView tvCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCountDown = clCountDown;
    this.clCountDownHint = clCountDownHint;
    this.clPlayHint = clPlayHint;
    this.divider = divider;
    this.ivFollow = ivFollow;
    this.btnHelp = btnHelp;
    this.ivTop = ivTop;
    this.rvTasks = rvTasks;
    this.tvAward = tvAward;
    this.tvAwardHint = tvAwardHint;
    this.tvCountDown = tvCountDown;
    this.tvCountHint = tvCountHint;
    this.tvHint = tvHint;
    this.tvNext = tvNext;
    this.tvPlayHint = tvPlayHint;
    this.tvTitle = tvTitle;
    this.tvAction = tvAction;
    this.btnAction = btnAction;
    this.tvPlayCount = tvPlayCount;
    this.tvCoin = tvCoin;
  }

  /**
   * The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) super.getRoot();
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the new top view.
   */
  @NonNull
  public static LuckBagMainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagMainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LuckBagMainDialogBinding>inflateInternal(inflater, R.layout.luck_bag_main_dialog, root,
        attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no parent layout params.
   */
  @NonNull
  public static LuckBagMainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagMainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuckBagMainDialogBinding>inflateInternal(inflater, R.layout.luck_bag_main_dialog, null, false,
        component);
  }

  /**
   * The cast in the component form assumes the view was inflated from luck_bag_main_dialog.
   */
  public static LuckBagMainDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuckBagMainDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LuckBagMainDialogBinding)bind(component, view, R.layout.luck_bag_main_dialog);
  }
}
