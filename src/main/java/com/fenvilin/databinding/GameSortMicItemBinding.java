/*
 * Binds the game_sort_mic_item layout, rooted in a ConstraintLayout, to typed fields for two
 * TypefaceDINTextViews, an ImageView, two RelativeLayouts and three TextViews. The inflate
 * overloads pass R.layout.game_sort_mic_item to ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an existing view of that layout. When no component argument is given,
 * DataBindingUtil.getDefaultComponent() is passed. The class is abstract, so a subclass creates
 * instances and hands the located child views to the protected constructor.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirovio.sina.libcommon.widget.TypefaceDINTextView;
import com.fenvilin.R;

public abstract class GameSortMicItemBinding extends ViewDataBinding {
  /**
   * Typed as TypefaceDINTextView, not ImageView, so text calls apply here.
   */
  @NonNull
  public final TypefaceDINTextView receiveLevelImage;

  /**
   * Also a TypefaceDINTextView; image-specific calls do not apply to this field.
   */
  @NonNull
  public final TypefaceDINTextView sendLevelImage;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final RelativeLayout receiveLevelLayout;

  @NonNull
  public final RelativeLayout sendLevelLayout;

  @NonNull
  public final TextView conMicText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView removeText;

  /**
   * ViewDataBinding is set up with component, root and local field count first; then the eight
   * child views are stored in the order they are received.
   */
  protected GameSortMicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypefaceDINTextView receiveLevelImage, TypefaceDINTextView sendLevelImage,
      ImageView headImage, RelativeLayout receiveLevelLayout, RelativeLayout sendLevelLayout,
      TextView conMicText, TextView nameText, TextView removeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiveLevelImage = receiveLevelImage;
    this.sendLevelImage = sendLevelImage;
    this.headImage = headImage;
    this.receiveLevelLayout = receiveLevelLayout;
    this.sendLevelLayout = sendLevelLayout;
    this.conMicText = conMicText;
    this.nameText = nameText;
    this.removeText = removeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the superclass View to ConstraintLayout; a root of another type would throw
    // ClassCastException at this cast.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static GameSortMicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameSortMicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the item to root right away; false only borrows root's layout params,
    // as LayoutInflater does.
    return ViewDataBinding.<GameSortMicItemBinding>inflateInternal(inflater, R.layout.game_sort_mic_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static GameSortMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument overload, which inflates without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameSortMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root with no parent layout params.
    return ViewDataBinding.<GameSortMicItemBinding>inflateInternal(inflater, R.layout.game_sort_mic_item, null, false,
        component);
  }

  public static GameSortMicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameSortMicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from game_sort_mic_item makes this cast hold, because the layout id
    // selects the binding built.
    return (GameSortMicItemBinding)bind(component, view, R.layout.game_sort_mic_item);
  }
}
