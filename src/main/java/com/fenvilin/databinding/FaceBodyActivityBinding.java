/*
 * Holds final references to six views of the face verification layout and the static ways to
 * create it. Both inflate forms end in the data binding runtime inflating
 * R.layout.face_body_activity and building the concrete subclass, which fills these fields through
 * the protected constructor. The one-argument form passes no parent and no attaching; bind instead
 * wraps a view tree that was already inflated from the same layout.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draromex.widget.toolBar.ToolBar;
import com.fenvilin.R;

/**
 * Binding for the face verification screen. The group holds the views shown while verification is
 * open.
 */
public abstract class FaceBodyActivityBinding extends ViewDataBinding {
  public final Group group;

  public final ImageView ivBack;

  public final ToolBar toolbar;

  public final TextView tvHint;

  public final TextView tvLabel;

  public final TextView tvTitle;

  protected FaceBodyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, ImageView ivBack, ToolBar toolbar, TextView tvHint, TextView tvLabel,
      TextView tvTitle) {
    // The base constructor runs first, so the view fields are still unset while it runs; each
    // field is then set once here and never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  public static FaceBodyActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FaceBodyActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The cast relies on the runtime choosing the subclass registered for this layout id. With
    // attachToParent true the root is added to parent; with false, parent only supplies layout
    // parameters.
    return (FaceBodyActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.face_body_activity, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static FaceBodyActivityBinding bind(View view) {
    // The runtime picks the binding class by the layout id passed here, so the view must have been
    // inflated from this layout.
    return (FaceBodyActivityBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.face_body_activity);
  }
}
