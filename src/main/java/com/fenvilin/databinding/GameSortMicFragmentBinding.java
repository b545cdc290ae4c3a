/*
 * Binds the game_sort_mic_fragment layout, rooted in a LinearLayout, to typed fields for a
 * RecyclerView, a SwitchButton from the kyleduo switchbutton library, and two TextViews. Inflation
 * goes through ViewDataBinding.inflateInternal with R.layout.game_sort_mic_fragment, and binding
 * an existing view goes through ViewDataBinding.bind with the same id. Overloads lacking a
 * component substitute DataBindingUtil.getDefaultComponent(). A subclass must supply the child
 * views through the protected constructor.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class GameSortMicFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView sortList;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView autoText;

  @NonNull
  public final TextView clearListText;

  /**
   * The superclass is set up with component, root and local field count before the four child
   * references are stored.
   */
  protected GameSortMicFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView sortList, SwitchButton switchButton, TextView autoText, TextView clearListText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortList = sortList;
    this.switchButton = switchButton;
    this.autoText = autoText;
    this.clearListText = clearListText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Casts the superclass root to LinearLayout; a different root type in the layout would throw
    // ClassCastException here.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static GameSortMicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameSortMicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout params, as
    // with LayoutInflater.
    return ViewDataBinding.<GameSortMicFragmentBinding>inflateInternal(inflater, R.layout.game_sort_mic_fragment, root,
        attachToRoot, component);
  }

  @NonNull
  public static GameSortMicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameSortMicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and has no parent layout params.
    return ViewDataBinding.<GameSortMicFragmentBinding>inflateInternal(inflater, R.layout.game_sort_mic_fragment, null, false,
        component);
  }

  public static GameSortMicFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameSortMicFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from game_sort_mic_fragment, since the layout id
    // determines the binding produced.
    return (GameSortMicFragmentBinding)bind(component, view, R.layout.game_sort_mic_fragment);
  }
}
