/*
 * Binds the game_mic_list_fragment layout, whose root is a FrameLayout, to typed references for an
 * ImageView and a RecyclerView. Each static factory ends in ViewDataBinding.inflateInternal or
 * bind with that layout id. The shorter overloads fill in DataBindingUtil's default component.
 * Being abstract with a protected constructor, the class is only instantiated through a subclass
 * that passes in the already found child views.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;

public abstract class GameMicListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView micList;

  /**
   * Hands the binding component, root view and count of locally observed fields to
   * ViewDataBinding, then keeps the child views as final fields.
   */
  protected GameMicListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyImage, RecyclerView micList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.micList = micList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the superclass View to FrameLayout; if the layout root were another type this cast
    // would throw ClassCastException.
    return (FrameLayout) super.getRoot();
  }

  @NonNull
  public static GameMicListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameMicListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the new tree to root, while false uses root
    // only for layout params.
    return ViewDataBinding.<GameMicListFragmentBinding>inflateInternal(inflater, R.layout.game_mic_list_fragment, root,
        attachToRoot, component);
  }

  @NonNull
  public static GameMicListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameMicListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view is detached and has no
    // parent layout params until added elsewhere.
    return ViewDataBinding.<GameMicListFragmentBinding>inflateInternal(inflater, R.layout.game_mic_list_fragment, null, false,
        component);
  }

  public static GameMicListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameMicListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from game_mic_list_fragment, since that layout id decides which
    // binding the cast receives.
    return (GameMicListFragmentBinding)bind(component, view, R.layout.game_mic_list_fragment);
  }
}
