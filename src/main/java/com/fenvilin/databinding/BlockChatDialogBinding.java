/*
 * Data-binding class for the block_chat_dialog layout that holds its cancel, confirm and content
 * text views. The inflate overloads create a new view tree from that layout, and bind attaches to
 * a view already inflated. Both paths use ViewDataBinding with the default binding component and
 * cast the generic result to this abstract type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class BlockChatDialogBinding extends ViewDataBinding {

  public final TextView cancelText;

  public final TextView confirmText;

  public final TextView contentText;

  protected BlockChatDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, TextView confirmText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.contentText = contentText;
  }

  public static BlockChatDialogBinding inflate(LayoutInflater inflater) {
    // Passes a null parent with attaching off, so the returned root is detached and the caller has
    // to add it to a container or dialog.
    return inflate(inflater, null, false);
  }

  public static BlockChatDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (BlockChatDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.block_chat_dialog, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static BlockChatDialogBinding bind(View view) {
    return (BlockChatDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.block_chat_dialog);
  }
}
