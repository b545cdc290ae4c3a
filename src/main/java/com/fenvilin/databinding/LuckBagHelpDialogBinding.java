/*
 * Binds the luck_bag_help_dialog layout through Android data binding, keeping final references to
 * an ImageView closeButton and two TextViews, content and title, and narrowing getRoot to
 * ConstraintLayout. Overloads without a component supply DataBindingUtil's default component to
 * deprecated overloads, which call inflateInternal or bind with R.layout.luck_bag_help_dialog.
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

public abstract class LuckBagHelpDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Views are passed in field-name order; closeButton, content and title are final, so each is
   * assigned once here.
   */
  protected LuckBagHelpDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, TextView content, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The cast throws ClassCastException unless the layout's top element is a ConstraintLayout.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static LuckBagHelpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagHelpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root before the
    // binding is returned.
    return ViewDataBinding.<LuckBagHelpDialogBinding>inflateInternal(inflater, R.layout.luck_bag_help_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static LuckBagHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuckBagHelpDialogBinding>inflateInternal(inflater, R.layout.luck_bag_help_dialog, null, false,
        component);
  }

  public static LuckBagHelpDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuckBagHelpDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from this layout; the cast depends on bind yielding this binding type
    // for that layout id.
    return (LuckBagHelpDialogBinding)bind(component, view, R.layout.luck_bag_help_dialog);
  }
}
