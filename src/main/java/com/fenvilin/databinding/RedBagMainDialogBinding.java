/*
 * Holds typed references to the views of red_bag_main_dialog, a ConstraintLayout, a plain View, an
 * image, a text view and a button, and provides static ways to obtain a binding. Inflate overloads
 * without a component call their deprecated counterparts with DataBindingUtil's default component.
 * Those call ViewDataBinding.inflateInternal with R.layout.red_bag_main_dialog. bind attaches to
 * an existing root through the same layout id. The returned object is a library-made subclass of
 * this abstract class, and getRoot assumes the layout's top element is a ConstraintLayout.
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

import com.fenvilin.R;

/**
 * <p> 领取红包界面 </p>
 */
public abstract class RedBagMainDialogBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout field declared separately from getRoot; the shown code does not say whether
   * they are the same view.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed only as View, so anything beyond generic View properties needs a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView light;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button openButton;

  /**
   * The view arguments are assigned once to final fields in the same order as the parameters.
   */
  protected RedBagMainDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, View bg, ImageView light, TextView name, Button openButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.bg = bg;
    this.light = light;
    this.name = name;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static RedBagMainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedBagMainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RedBagMainDialogBinding>inflateInternal(inflater, R.layout.red_bag_main_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static RedBagMainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedBagMainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root's layout_ attributes go unapplied and the view stays detached until
    // the caller attaches it, for example as a dialog's content.
    return ViewDataBinding.<RedBagMainDialogBinding>inflateInternal(inflater, R.layout.red_bag_main_dialog, null, false,
        component);
  }

  public static RedBagMainDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedBagMainDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from red_bag_main_dialog; the ViewDataBinding returned by the library is cast
    // to this class.
    return (RedBagMainDialogBinding)bind(component, view, R.layout.red_bag_main_dialog);
  }
}
