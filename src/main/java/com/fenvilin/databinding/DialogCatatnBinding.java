/*
 * Data-binding class for the dialog_catatn layout, keeping final references to its RelativeLayout
 * container, an EditText input and three TextViews. Instances come from the static inflate or bind
 * factories, which pass the layout id and DataBindingUtil's default component to ViewDataBinding
 * and cast the result to this type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class DialogCatatnBinding extends ViewDataBinding {

  public final RelativeLayout constLayout;

  public final EditText etInput;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final TextView tvTitle;

  /**
   * Forwards component, root and field count unchanged to ViewDataBinding, then stores each view
   * once in a final field, so the references cannot be replaced later.
   */
  protected DialogCatatnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout constLayout, EditText etInput, TextView tvCancel, TextView tvConfirm,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constLayout = constLayout;
    this.etInput = etInput;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  public static DialogCatatnBinding inflate(LayoutInflater inflater) {
    // Passing a null parent with attachToParent false returns a root that is not attached to any
    // parent.
    return inflate(inflater, null, false);
  }

  public static DialogCatatnBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (DialogCatatnBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_catatn, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from dialog_catatn; the cast expects the binding built for that
   * layout to be this type.
   */
  public static DialogCatatnBinding bind(View view) {
    return (DialogCatatnBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_catatn);
  }
}
