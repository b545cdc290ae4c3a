/*
 * Abstract base for the quick message edit dialog that exposes the input EditText and two
 * TextViews as final fields, assigned once by the generated subclass. Each static factory passes
 * edit_quick_msg_dialog and the default DataBindingComponent to ViewDataBinding: the inflate
 * overloads build a new view tree, and bind wraps one that has already been inflated.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Binding for the dialog that edits one quick message: the input, its length count and the commit
 * button.
 */
public abstract class EditQuickMsgDialogBinding extends ViewDataBinding {
  public final EditText etContent;

  public final TextView tvCommit;

  public final TextView tvCount;

  protected EditQuickMsgDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, TextView tvCommit, TextView tvCount) {
    // The local field count tells ViewDataBinding how many observable fields to track; the
    // generated subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.tvCommit = tvCommit;
    this.tvCount = tvCount;
  }

  public static EditQuickMsgDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditQuickMsgDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (EditQuickMsgDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_quick_msg_dialog, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static EditQuickMsgDialogBinding bind(View view) {
    return (EditQuickMsgDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.edit_quick_msg_dialog);
  }
}
