/*
 * Binds the dialog_live_start_choose layout to a data-binding object whose five view fields are
 * fixed once by the protected constructor. Callers get an instance either by inflating the layout
 * through inflate or by wrapping an already inflated view through bind. Both paths go through
 * ViewDataBinding with the default binding component and cast the result to this type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Binding for dialog_live_start_choose. It holds the cancel button and the four kinds of live
 * to start.
 */
public abstract class DialogLiveStartChooseBinding extends ViewDataBinding {

  public final ImageView ivCancleLive;

  public final LinearLayout ll1v1Live;

  public final LinearLayout llAudioLive;

  public final LinearLayout llLiveGame;

  public final LinearLayout llLiveVedio;

  protected DialogLiveStartChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancleLive, LinearLayout ll1v1Live, LinearLayout llAudioLive,
      LinearLayout llLiveGame, LinearLayout llLiveVedio) {
    // The superclass records the component, the root view and the count of observed local fields
    // before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancleLive = ivCancleLive;
    this.ll1v1Live = ll1v1Live;
    this.llAudioLive = llAudioLive;
    this.llLiveGame = llLiveGame;
    this.llLiveVedio = llLiveVedio;
  }

  public static DialogLiveStartChooseBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static DialogLiveStartChooseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (DialogLiveStartChooseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_live_start_choose, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLiveStartChooseBinding bind(View view) {
    return (DialogLiveStartChooseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_live_start_choose);
  }
}
