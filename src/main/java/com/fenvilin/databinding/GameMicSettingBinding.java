/*
 * Binds the game_mic_setting layout, whose root is a LinearLayout, to typed fields for two
 * ImageViews, two ConstraintLayouts and two TextViews. The static inflate overloads resolve to
 * ViewDataBinding.inflateInternal with R.layout.game_mic_setting, and the bind overloads attach to
 * an existing view of that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The abstract class depends on a subclass to supply the
 * child views to its protected constructor.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class GameMicSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView offMicIcon;

  @NonNull
  public final ImageView opMicIcon;

  @NonNull
  public final ConstraintLayout closeMicLayout;

  @NonNull
  public final ConstraintLayout offMicLayout;

  @NonNull
  public final TextView offMicText;

  @NonNull
  public final TextView opMicText;

  /**
   * Passes component, root and local field count up to ViewDataBinding first, then stores the six
   * child views in the order they are received.
   */
  protected GameMicSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView offMicIcon, ImageView opMicIcon, ConstraintLayout closeMicLayout,
      ConstraintLayout offMicLayout, TextView offMicText, TextView opMicText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offMicIcon = offMicIcon;
    this.opMicIcon = opMicIcon;
    this.closeMicLayout = closeMicLayout;
    this.offMicLayout = offMicLayout;
    this.offMicText = offMicText;
    this.opMicText = opMicText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Casts the superclass View to LinearLayout; a root of any other type here would throw
    // ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static GameMicSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Non-deprecated entry that reaches the four-argument overload with the default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameMicSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only to compute layout
    // params, as LayoutInflater does.
    return ViewDataBinding.<GameMicSettingBinding>inflateInternal(inflater, R.layout.game_mic_setting, root,
        attachToRoot, component);
  }

  @NonNull
  public static GameMicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameMicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached and without parent
    // layout params.
    return ViewDataBinding.<GameMicSettingBinding>inflateInternal(inflater, R.layout.game_mic_setting, null, false,
        component);
  }

  public static GameMicSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameMicSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view, so view must be a
    // game_mic_setting root for the cast to hold.
    return (GameMicSettingBinding)bind(component, view, R.layout.game_mic_setting);
  }
}
