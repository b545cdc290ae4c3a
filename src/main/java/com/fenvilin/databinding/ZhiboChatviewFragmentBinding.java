/*
 * Binds the zhibo_chatview_fragment layout, whose root is a ScrollView, to seventeen typed view
 * fields: a SwitchButton, an EditText, an ImageView, two RelativeLayouts, six CheckedTextViews,
 * four LinearLayouts and two plain Views. Inflate builds a new tree and bind wraps one already
 * inflated from this layout. The variants without a component argument forward DataBindingUtil's
 * default component to the deprecated overloads, which call ViewDataBinding. The protected
 * constructor leaves creation to a concrete subclass.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class ZhiboChatviewFragmentBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so it keeps pointing at the same
   * view for the life of the binding.
   */
  @NonNull
  public final SwitchButton chatSendSwitchBtn;

  @NonNull
  public final RelativeLayout chatviewBtnChangeYuyin;

  @NonNull
  public final RelativeLayout sendButton;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ImageView chatviewIvYuyin;

  /**
   * The CheckedTextView fields come in pairs, each name matched by one ending in Tip: AllRoom,
   * KintomRoom and Room.
   */
  @NonNull
  public final CheckedTextView chktvAllRoom;

  @NonNull
  public final CheckedTextView chktvAllRoomTip;

  @NonNull
  public final CheckedTextView chktvKintomRoom;

  @NonNull
  public final CheckedTextView chktvKintomRoomTip;

  @NonNull
  public final CheckedTextView chktvRoom;

  @NonNull
  public final CheckedTextView chktvRoomTip;

  /**
   * Four LinearLayout fields share the llyDanmu prefix: AllRoom, Control, Kintom and Room.
   */
  @NonNull
  public final LinearLayout llyDanmuAllRoom;

  @NonNull
  public final LinearLayout llyDanmuControl;

  @NonNull
  public final LinearLayout llyDanmuKintom;

  @NonNull
  public final LinearLayout llyDanmuRoom;

  /**
   * These two fields are typed as plain View, so callers get only the View API from them unless
   * they cast.
   */
  @NonNull
  public final View extraActionView;

  @NonNull
  public final View moreActionView;

  /**
   * Parameter order matches field order; once ViewDataBinding is set up, each argument is stored
   * unchanged.
   */
  protected ZhiboChatviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchButton chatSendSwitchBtn, RelativeLayout chatviewBtnChangeYuyin,
      RelativeLayout sendButton, EditText inputEditText, ImageView chatviewIvYuyin,
      CheckedTextView chktvAllRoom, CheckedTextView chktvAllRoomTip,
      CheckedTextView chktvKintomRoom, CheckedTextView chktvKintomRoomTip,
      CheckedTextView chktvRoom, CheckedTextView chktvRoomTip, LinearLayout llyDanmuAllRoom,
      LinearLayout llyDanmuControl, LinearLayout llyDanmuKintom, LinearLayout llyDanmuRoom,
      View extraActionView, View moreActionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatSendSwitchBtn = chatSendSwitchBtn;
    this.chatviewBtnChangeYuyin = chatviewBtnChangeYuyin;
    this.sendButton = sendButton;
    this.inputEditText = inputEditText;
    this.chatviewIvYuyin = chatviewIvYuyin;
    this.chktvAllRoom = chktvAllRoom;
    this.chktvAllRoomTip = chktvAllRoomTip;
    this.chktvKintomRoom = chktvKintomRoom;
    this.chktvKintomRoomTip = chktvKintomRoomTip;
    this.chktvRoom = chktvRoom;
    this.chktvRoomTip = chktvRoomTip;
    this.llyDanmuAllRoom = llyDanmuAllRoom;
    this.llyDanmuControl = llyDanmuControl;
    this.llyDanmuKintom = llyDanmuKintom;
    this.llyDanmuRoom = llyDanmuRoom;
    this.extraActionView = extraActionView;
    this.moreActionView = moreActionView;
  }

  /**
   * Throws ClassCastException if the layout's root element is not a ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return (ScrollView) super.getRoot();
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller must add
   * getRoot to a parent itself.
   */
  @NonNull
  public static ZhiboChatviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZhiboChatviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZhiboChatviewFragmentBinding>inflateInternal(inflater, R.layout.zhibo_chatview_fragment, root,
        attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so the root's own layout parameters are not applied until it is
   * attached.
   */
  @NonNull
  public static ZhiboChatviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZhiboChatviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZhiboChatviewFragmentBinding>inflateInternal(inflater, R.layout.zhibo_chatview_fragment, null, false,
        component);
  }

  /**
   * Wraps an existing view inflated from zhibo_chatview_fragment rather than creating a new tree.
   */
  public static ZhiboChatviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZhiboChatviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ZhiboChatviewFragmentBinding)bind(component, view, R.layout.zhibo_chatview_fragment);
  }
}
