/*
 * Abstract base for one quick message row, giving callers the delete icon, the picture and the
 * hint text as final fields that the generated subclass assigns. The inflate overloads build a row
 * from edit_quick_msg_item, and bind wraps a row view that already exists; all go through the
 * default DataBindingComponent and cast the result to this type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Binding for one quick message row: the add picture, the message hint and its delete button.
 */
public abstract class EditQuickMsgItemBinding extends ViewDataBinding {
  public final ImageView ivDelete;

  public final ImageView ivPic;

  public final TextView tvHint;

  protected EditQuickMsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, ImageView ivPic, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivPic = ivPic;
    this.tvHint = tvHint;
  }

  public static EditQuickMsgItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditQuickMsgItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a parent given but attachToParent false, the root takes its layout params from parent
    // without being added to it.
    return (EditQuickMsgItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_quick_msg_item, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static EditQuickMsgItemBinding bind(View view) {
    return (EditQuickMsgItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.edit_quick_msg_item);
  }
}
