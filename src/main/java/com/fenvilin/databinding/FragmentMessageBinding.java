/*
 * Declares the chat screen binding: final references to fifteen views across the top bar, message
 * list, quick message area and input bar. The generated subclass fills them through the protected
 * constructor from slots in the same order as the parameters. Both inflate forms go through the
 * runtime for R.layout.fragment_message, and bind wraps a view already inflated from it.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.fenvilin.showlive.im.ui.AutoHidePanelRecyclerView;

/**
 * Binding for the chat with one user: title bar, message list, quick messages and the input bar.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final LinearLayout bottomLayout;

  public final TextView callText;

  public final ImageView closeQuickMsgButton;

  public final EditText etText;

  public final ImageView moreQuickMsgButton;

  public final LinearLayout moreQuickMsgLayout;

  /**
   * Typed as the app's own RecyclerView subclass; the layout must use that class under
   * R.id.msg_list, or the subclass's cast fails.
   */
  public final AutoHidePanelRecyclerView msgList;

  public final LinearLayout quickMsgLayout;

  /**
   * Separate from quickMsgText0 and quickMsgText1, which are two single text views and not list
   * rows.
   */
  public final RecyclerView quickMsgList;

  public final TextView quickMsgText0;

  public final TextView quickMsgText1;

  public final TextView sendButton;

  public final TextView titleText;

  public final LinearLayout topLayout;

  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LinearLayout bottomLayout, TextView callText,
      ImageView closeQuickMsgButton, EditText etText, ImageView moreQuickMsgButton,
      LinearLayout moreQuickMsgLayout, AutoHidePanelRecyclerView msgList,
      LinearLayout quickMsgLayout, RecyclerView quickMsgList, TextView quickMsgText0,
      TextView quickMsgText1, TextView sendButton, TextView titleText, LinearLayout topLayout) {
    // The parameters follow the ids in alphabetical order, matching the subclass's slots. For
    // example, etText is the fifth parameter and comes from slot 5.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.callText = callText;
    this.closeQuickMsgButton = closeQuickMsgButton;
    this.etText = etText;
    this.moreQuickMsgButton = moreQuickMsgButton;
    this.moreQuickMsgLayout = moreQuickMsgLayout;
    this.msgList = msgList;
    this.quickMsgLayout = quickMsgLayout;
    this.quickMsgList = quickMsgList;
    this.quickMsgText0 = quickMsgText0;
    this.quickMsgText1 = quickMsgText1;
    this.sendButton = sendButton;
    this.titleText = titleText;
    this.topLayout = topLayout;
  }

  public static FragmentMessageBinding inflate(LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is not in any view tree yet.
    return inflate(inflater, null, false);
  }

  public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (FragmentMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMessageBinding bind(View view) {
    // The runtime looks up the binding class by R.layout.fragment_message, so the view must be
    // inflated from that layout.
    return (FragmentMessageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.fragment_message);
  }
}
