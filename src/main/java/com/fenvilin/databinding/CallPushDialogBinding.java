/*
 * Holds the views of the call_push_dialog layout as public final fields and offers static inflate
 * methods that build a binding for that layout. inflate(inflater) supplies the default binding
 * component and delegates to inflate(inflater, component). That method inflates the layout through
 * ViewDataBinding.inflateInternal with no parent and casts the result. The protected constructor
 * only stores the views a subclass resolved.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.fenvilin.showlive.widget.media.IjkVideoViewRound;
import com.brirovio.sina.libcommon.widget.TypefaceDINTextView;

public abstract class CallPushDialogBinding extends ViewDataBinding {
  public final ImageView ivAgree;

  public final ImageView ivCover;

  public final ImageView ivHead;

  public final ImageView ivRefuse;

  public final RelativeLayout relaLevelSend;

  public final TextView tvFreeTimes;

  public final TextView tvHint;

  public final TextView tvName;

  public final TextView tvOld;

  public final TypefaceDINTextView imageLevelSend;

  public final TextView tvPrice;

  public final TextView tvPriceHint;

  public final IjkVideoViewRound videoView;

  /**
   * Parameter order (ivCover, imageLevelSend, ivAgree, ivHead, ...) differs from field order;
   * subclasses must pass slots in this parameter order.
   */
  protected CallPushDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TypefaceDINTextView imageLevelSend, ImageView ivAgree, ImageView ivHead,
      ImageView ivRefuse, RelativeLayout relaLevelSend, TextView tvFreeTimes, TextView tvHint,
      TextView tvName, TextView tvOld, TextView tvPrice, TextView tvPriceHint,
      IjkVideoViewRound videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.imageLevelSend = imageLevelSend;
    this.ivAgree = ivAgree;
    this.ivHead = ivHead;
    this.ivRefuse = ivRefuse;
    this.relaLevelSend = relaLevelSend;
    this.tvFreeTimes = tvFreeTimes;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvOld = tvOld;
    this.tvPrice = tvPrice;
    this.tvPriceHint = tvPriceHint;
    this.videoView = videoView;
  }

  public static CallPushDialogBinding inflate(LayoutInflater inflater) {
    // DataBindingUtil.getDefaultComponent returns the component set app-wide, or null if none was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CallPushDialogBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with attach false gives a root that is not in any view hierarchy, so the
    // caller must add the returned root itself. The cast fails if the layout resolves to another
    // binding class.
    return (CallPushDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.call_push_dialog, null, false, component);
  }
}
