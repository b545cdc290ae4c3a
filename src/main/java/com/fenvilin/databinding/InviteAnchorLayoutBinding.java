/*
 * Holds typed handles for btnApply, a Button, and btnClose, an ImageView, and offers the static
 * ways to obtain a binding for invite_anchor_layout. Each inflate overload ends in inflateInternal
 * with R.layout.invite_anchor_layout, and the non-deprecated ones only add DataBindingUtil's
 * default component. bind wraps a view tree already inflated from the same layout.
 * InviteAnchorLayoutBindingImpl creates instances through the protected constructor.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of invite_anchor_layout that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class InviteAnchorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageView btnClose;

  protected InviteAnchorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApply, ImageView btnClose) {
    // _localFieldCount sizes the parent's table of observed fields; InviteAnchorLayoutBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout, which matches the layout's root element; a different root class
    // makes this cast throw.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static InviteAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params and, when attachToRoot is true, receives the inflated
    // view.
    return ViewDataBinding.<InviteAnchorLayoutBinding>inflateInternal(inflater, R.layout.invite_anchor_layout, root,
        attachToRoot, component);
  }

  @NonNull
  public static InviteAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and the caller must add it to a container.
    return ViewDataBinding.<InviteAnchorLayoutBinding>inflateInternal(inflater, R.layout.invite_anchor_layout, null, false,
        component);
  }

  public static InviteAnchorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InviteAnchorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the invite_anchor_layout id, so a view from another layout fails the
    // lookup or this cast.
    return (InviteAnchorLayoutBinding)bind(component, view, R.layout.invite_anchor_layout);
  }
}
