/*
 * Wraps the game_audio_mic_item layout in a data binding with four non-null child views and a
 * ConstraintLayout root. The inflate and bind overloads without a component argument fetch
 * DataBindingUtil's default component and forward to the deprecated overloads that take one. Those
 * overloads call ViewDataBinding either to inflate the layout or to attach to an existing view.
 * Fields are set once in the protected constructor and never reassigned.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class GameAudioMicItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout closeLayout;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView aniImage;

  @NonNull
  public final TextView nameText;

  /**
   * Hands the component, root and local field count to ViewDataBinding first, then stores each
   * child view in its final field.
   */
  protected GameAudioMicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout closeLayout, ImageView addImage, ImageView aniImage, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeLayout = closeLayout;
    this.addImage = addImage;
    this.aniImage = aniImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the base class root to ConstraintLayout; the cast throws ClassCastException if the
    // layout's root view is of another type.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static GameAudioMicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload, supplying DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameAudioMicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates game_audio_mic_item and adds it to root only when attachToRoot is true; with a null
    // root nothing is attached.
    return ViewDataBinding.<GameAudioMicItemBinding>inflateInternal(inflater, R.layout.game_audio_mic_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static GameAudioMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent, so inflate(inflater) ends
    // as inflateInternal(inflater, layout, null, false, defaultComponent).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameAudioMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameAudioMicItemBinding>inflateInternal(inflater, R.layout.game_audio_mic_item, null, false,
        component);
  }

  public static GameAudioMicItemBinding bind(@NonNull View view) {
    // Uses the default component, so bind(view) equals bind(view,
    // DataBindingUtil.getDefaultComponent()).
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameAudioMicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from game_audio_mic_item; the cast holds only if the
    // view comes from that layout.
    return (GameAudioMicItemBinding)bind(component, view, R.layout.game_audio_mic_item);
  }
}
