/*
 * Declares typed handles for the two buttons of game_recharge_dialog, along with the static entry
 * points that produce a binding for that layout. The inflate overloads end in inflateInternal with
 * R.layout.game_recharge_dialog, while bind wraps a view tree that is already inflated. The
 * non-deprecated overloads only fill in DataBindingUtil's default component before delegating to
 * their deprecated counterparts, which do the work. GameRechargeDialogBindingImpl supplies the
 * buttons through the protected constructor.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of game_recharge_dialog that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class GameRechargeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  protected GameRechargeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The cast holds only while the layout's root element is a LinearLayout; any other root class
    // makes it throw ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static GameRechargeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameRechargeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies layout params and receives the inflated view if attachToRoot
    // is true.
    return ViewDataBinding.<GameRechargeDialogBinding>inflateInternal(inflater, R.layout.game_recharge_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static GameRechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameRechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and the caller must add
    // it to a container.
    return ViewDataBinding.<GameRechargeDialogBinding>inflateInternal(inflater, R.layout.game_recharge_dialog, null, false,
        component);
  }

  public static GameRechargeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameRechargeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the game_recharge_dialog layout id, so the view must come from that
    // layout for the cast to hold.
    return (GameRechargeDialogBinding)bind(component, view, R.layout.game_recharge_dialog);
  }
}
