/*
 * Binds the game_sort_mic_container layout, rooted in a LinearLayout, to typed fields for two
 * ImageViews, two RelativeLayouts, two TextViews and a ViewPager. The inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.game_sort_mic_container. The bind overloads wrap a
 * view already inflated from that layout. Where no component is given,
 * DataBindingUtil.getDefaultComponent() is used. Concrete instances come from a subclass, since
 * the class is abstract and its constructor protected.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvilin.R;

public abstract class GameSortMicContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView divider1;

  @NonNull
  public final ImageView divider2;

  @NonNull
  public final RelativeLayout micListLayout;

  @NonNull
  public final RelativeLayout sortMicLayout;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final ViewPager micPager;

  /**
   * ViewDataBinding receives the component, root and local field count before any child reference
   * is stored, so the superclass is set up when the fields are assigned.
   */
  protected GameSortMicContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView divider1, ImageView divider2, RelativeLayout micListLayout,
      RelativeLayout sortMicLayout, TextView name1, TextView name2, ViewPager micPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.micListLayout = micListLayout;
    this.sortMicLayout = sortMicLayout;
    this.name1 = name1;
    this.name2 = name2;
    this.micPager = micPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View kept by ViewDataBinding to LinearLayout; a root of a different type would
    // make this cast throw ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static GameSortMicContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not supply one; the result is whatever the
    // four-argument overload returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameSortMicContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false only takes layout params from root,
    // matching LayoutInflater.
    return ViewDataBinding.<GameSortMicContainerBinding>inflateInternal(inflater, R.layout.game_sort_mic_container, root,
        attachToRoot, component);
  }

  @NonNull
  public static GameSortMicContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameSortMicContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the returned root is detached; it must be added to
    // a container before it is shown.
    return ViewDataBinding.<GameSortMicContainerBinding>inflateInternal(inflater, R.layout.game_sort_mic_container, null, false,
        component);
  }

  public static GameSortMicContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameSortMicContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding that ViewDataBinding builds for view, so the cast holds only
    // for a game_sort_mic_container root.
    return (GameSortMicContainerBinding)bind(component, view, R.layout.game_sort_mic_container);
  }
}
