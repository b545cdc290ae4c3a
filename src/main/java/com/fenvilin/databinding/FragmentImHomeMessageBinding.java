/*
 * Declares the message home binding: final references to the app bar and conversation list, the
 * bindings of three included rows, and a click listener slot. The generated subclass fills the
 * references through the protected constructor and implements setClickListener. The static inflate
 * and bind forms reach it through the runtime for R.layout.fragment_im_home_message.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for the message home page: the bar on top, the three fixed rows it includes (system
 * messages, online users, messages from users not followed) and the list of conversations.
 */
public abstract class FragmentImHomeMessageBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final RecyclerView messageList;

  /**
   * The fields for the included rows hold those rows' own binding objects, not views; the rows'
   * views are reached through them.
   */
  public final ItemOnlineUserBinding onlineUserBinding;

  public final ItemServerBinding serverBinding;

  public final ItemUnfollowBinding unfollowBinding;

  /**
   * Null until setClickListener is called; it holds the last listener given.
   */
  protected View.OnClickListener mClickListener;

  protected FragmentImHomeMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RecyclerView messageList, ItemOnlineUserBinding onlineUserBinding,
      ItemServerBinding serverBinding, ItemUnfollowBinding unfollowBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.messageList = messageList;
    this.onlineUserBinding = onlineUserBinding;
    this.serverBinding = serverBinding;
    this.unfollowBinding = unfollowBinding;
  }

  /**
   * In the subclass this only stores the listener in mClickListener.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

  public View.OnClickListener getClickListener() {
    // Returns null if no listener has been set.
    return mClickListener;
  }

  public static FragmentImHomeMessageBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller adds the returned root to a view tree.
    return inflate(inflater, null, false);
  }

  public static FragmentImHomeMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (FragmentImHomeMessageBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_im_home_message, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  public static FragmentImHomeMessageBinding bind(View view) {
    // The view must come from R.layout.fragment_im_home_message, since the runtime picks the
    // binding class by that id.
    return (FragmentImHomeMessageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.fragment_im_home_message);
  }
}
