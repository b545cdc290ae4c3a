/*
 * Abstract base for the quick message editor screen that exposes its RecyclerView and ToolBar as
 * final fields, assigned once by the generated subclass. Callers get an instance from either
 * inflate overload, which builds a new view tree from edit_quick_msg_activity, or from bind, which
 * wraps a tree that already exists; all three use the default DataBindingComponent.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.widget.toolBar.ToolBar;
import com.fenvilin.R;

/**
 * Binding for the quick message editor: its tool bar and the list of messages.
 */
public abstract class EditQuickMsgActivityBinding extends ViewDataBinding {
  public final RecyclerView recyclerview;

  public final ToolBar toolbar;

  protected EditQuickMsgActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview, ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  public static EditQuickMsgActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditQuickMsgActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The cast relies on the mapper returning a subclass of this type for this layout id.
    return (EditQuickMsgActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_quick_msg_activity, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static EditQuickMsgActivityBinding bind(View view) {
    return (EditQuickMsgActivityBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.edit_quick_msg_activity);
  }
}
