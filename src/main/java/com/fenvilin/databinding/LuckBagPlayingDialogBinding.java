/*
 * Keeps typed references to the eight views of the luck_bag_playing_dialog layout and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, both with R.layout.luck_bag_playing_dialog. The object that comes back is
 * therefore chosen by the data binding lookup for that layout id, and this class only fixes its
 * type. The constructor stores the views it is handed, and callers read them through the public
 * final fields.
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

import com.fenvilin.R;

/**
 * Views of luck_bag_playing_dialog that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class LuckBagPlayingDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvPlaying;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvCoin;

  /**
   * Receives views that the caller has already found and cast, and stores them unchanged. The
   * three leading arguments go straight to ViewDataBinding.
   */
  protected LuckBagPlayingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBottom, ImageView ivTop, TextView tvAward, TextView tvContent,
      TextView tvCountDown, TextView tvPlaying, TextView tvPlayCount, TextView tvCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottom = ivBottom;
    this.ivTop = ivTop;
    this.tvAward = tvAward;
    this.tvContent = tvContent;
    this.tvCountDown = tvCountDown;
    this.tvPlaying = tvPlaying;
    this.tvPlayCount = tvPlayCount;
    this.tvCoin = tvCoin;
  }

  /**
   * Narrows the inherited root to its real type so callers need no cast. The cast throws
   * ClassCastException if the layout's top element is not a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static LuckBagPlayingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the process-wide default binding component so callers need not pass one. With
    // attachToRoot true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagPlayingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LuckBagPlayingDialogBinding>inflateInternal(inflater, R.layout.luck_bag_playing_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static LuckBagPlayingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is never attached and the layout_ attributes on the layout's
    // root element have no parent to be resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagPlayingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuckBagPlayingDialogBinding>inflateInternal(inflater, R.layout.luck_bag_playing_dialog, null, false,
        component);
  }

  /**
   * Expects a view inflated from luck_bag_playing_dialog, for example the root of a dialog's
   * content view. It does not inflate anything itself.
   */
  public static LuckBagPlayingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuckBagPlayingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LuckBagPlayingDialogBinding)bind(component, view, R.layout.luck_bag_playing_dialog);
  }
}
