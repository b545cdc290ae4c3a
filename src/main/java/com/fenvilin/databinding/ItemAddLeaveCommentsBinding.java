/*
 * Declares the binding for item_add_leave_comments: one TextView handle, comment, and the
 * commentText variable, which a subclass must accept through setCommentText. The getter returns
 * whatever was last stored in mCommentText. The inflate and bind statics produce a concrete
 * binding for the layout, with the non-deprecated ones passing DataBindingUtil's default
 * component.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of item_add_leave_comments that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class ItemAddLeaveCommentsBinding extends ViewDataBinding {
  @NonNull
  public final TextView comment;

  /**
   * Null until setCommentText is called, so getCommentText may return null.
   * ItemAddLeaveCommentsBindingImpl writes this field in setCommentText and reads it in its bind
   * pass.
   */
  @Nullable
  protected String mCommentText;

  protected ItemAddLeaveCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView comment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  /**
   * Abstract so that the concrete class can also mark its dirty flag and request a rebind when
   * storing the value. Assigning mCommentText directly would skip the view update.
   */
  public abstract void setCommentText(@Nullable String commentText);

  @Nullable
  public String getCommentText() {
    // Returns the stored value, not the text currently shown; the two differ until the pending
    // bind pass runs.
    return mCommentText;
  }

  @NonNull
  public static ItemAddLeaveCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddLeaveCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddLeaveCommentsBinding>inflateInternal(inflater, R.layout.item_add_leave_comments, root,
        attachToRoot, component);
  }

  @NonNull
  public static ItemAddLeaveCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddLeaveCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the item's root comes back with no parent or
    // container layout params.
    return ViewDataBinding.<ItemAddLeaveCommentsBinding>inflateInternal(inflater, R.layout.item_add_leave_comments, null, false,
        component);
  }

  public static ItemAddLeaveCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddLeaveCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAddLeaveCommentsBinding)bind(component, view, R.layout.item_add_leave_comments);
  }
}
