/*
 * Data-binding class for the anchor_msg_dialog layout that keeps references to its close icon and
 * content text views. The inflate overloads build a fresh view tree from that layout, while bind
 * wraps a view that already exists; both go through ViewDataBinding with the default binding
 * component and cast the result to this abstract type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class AnchorMsgDialogBinding extends ViewDataBinding {

  public final ImageView closeIcon;

  public final TextView contentText;

  protected AnchorMsgDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.contentText = contentText;
  }

  public static AnchorMsgDialogBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must place the returned root view into a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  public static AnchorMsgDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (AnchorMsgDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.anchor_msg_dialog, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static AnchorMsgDialogBinding bind(View view) {
    return (AnchorMsgDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.anchor_msg_dialog);
  }
}
