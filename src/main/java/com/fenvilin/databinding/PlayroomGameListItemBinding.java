/*
 * Abstract data binding for the playroom_game_list_item layout that holds final references to
 * three views: two ImageViews and one TextView. A concrete subclass fills them through the
 * protected constructor. The static inflate and bind factories all end in ViewDataBinding with the
 * playroom_game_list_item id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class PlayroomGameListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvName;

  /**
   * ivBg and ivHead share a type, so swapping those two arguments would compile and bind each
   * field to the other image.
   */
  protected PlayroomGameListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, ImageView ivHead, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The cast holds only while the item layout's root is a ConstraintLayout.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static PlayroomGameListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayroomGameListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing a parent as root with attachToRoot false gives the tree that parent's layout params
    // without adding it as a child. That is the combination needed when another component adds the
    // view later.
    return ViewDataBinding.<PlayroomGameListItemBinding>inflateInternal(inflater, R.layout.playroom_game_list_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static PlayroomGameListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayroomGameListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so any layout params set in the root tag are not applied until the
    // view is added somewhere.
    return ViewDataBinding.<PlayroomGameListItemBinding>inflateInternal(inflater, R.layout.playroom_game_list_item, null, false,
        component);
  }

  public static PlayroomGameListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayroomGameListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from playroom_game_list_item; the cast narrows the generic binding.
    return (PlayroomGameListItemBinding)bind(component, view, R.layout.playroom_game_list_item);
  }
}
