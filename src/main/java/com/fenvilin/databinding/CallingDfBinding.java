/*
 * Declares the views of a calling layout as public final fields, plus four bound variables
 * (queryUser, isOnline, callingDf, callBean) whose setters are abstract. Unlike
 * ActivityLeaveBinding it has no getters, so the values in the protected fields are visible only
 * to subclasses. The constructor stores each view reference and forwards the component, root and
 * local-field count to ViewDataBinding. The class declares no inflate method.
 */
package com.fenvilin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.showlive.videochat.fragment.CallingDF;
import com.fenvilin.showlive.videochat.ui.CircleImageView;
import com.ws.lib_websocket.module.bean.CallBean;
import com.ws.lib_websocket.module.bean.QueryUserD;

public abstract class CallingDfBinding extends ViewDataBinding {
  public final CircleImageView callerAvatar;

  public final TextView callerName;

  public final ConstraintLayout onlineView;

  public final CircleImageView userAvatar;

  public final Guideline guideLine;

  public final ImageView ivBlurBg;

  public final ImageView refuseButton;

  public final ImageView cancelButton;

  public final ImageView acceptButton;

  public final ImageView ivAccept;

  public final ConstraintLayout callerLayout;

  public final TextView userName;

  public final TextView tvDuring;

  public final TextView tvPrice;

  public final TextView tvHint;

  public final ConstraintLayout offlineView;

  public final ImageView ivBackground;

  public final TextView userPrice;

  public final TextView tvLevel;

  public final Guideline guideLineBottom;

  /**
   * No code in this class assigns these fields, so they stay null until a subclass setter stores a
   * value.
   */
  protected QueryUserD mQueryUser;

  /**
   * A Boolean object, so it may be null as well as true or false.
   */
  protected Boolean mIsOnline;

  protected CallingDF mCallingDf;

  protected CallBean mCallBean;

  /**
   * The parameter order sets the slot order subclasses must follow. It starts with callerAvatar and
   * callerName and ends with guideLineBottom.
   */
  protected CallingDfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView callerAvatar, TextView callerName, ConstraintLayout onlineView, CircleImageView userAvatar,
      Guideline guideLine, ImageView ivBlurBg, ImageView refuseButton, ImageView cancelButton,
      ImageView acceptButton, ImageView ivAccept, ConstraintLayout callerLayout, TextView userName,
      TextView tvDuring, TextView tvPrice, TextView tvHint, ConstraintLayout offlineView,
      ImageView ivBackground, TextView userPrice, TextView tvLevel, Guideline guideLineBottom) {
    // The local-field count tells ViewDataBinding how many observable fields the subclass will
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.callerAvatar = callerAvatar;
    this.callerName = callerName;
    this.onlineView = onlineView;
    this.userAvatar = userAvatar;
    this.guideLine = guideLine;
    this.ivBlurBg = ivBlurBg;
    this.refuseButton = refuseButton;
    this.cancelButton = cancelButton;
    this.acceptButton = acceptButton;
    this.ivAccept = ivAccept;
    this.callerLayout = callerLayout;
    this.userName = userName;
    this.tvDuring = tvDuring;
    this.tvPrice = tvPrice;
    this.tvHint = tvHint;
    this.offlineView = offlineView;
    this.ivBackground = ivBackground;
    this.userPrice = userPrice;
    this.tvLevel = tvLevel;
    this.guideLineBottom = guideLineBottom;
  }

  /**
   * Whether setting any of these variables schedules a rebind is left to the implementing
   * subclass.
   */
  public abstract void setQueryUser(QueryUserD queryUser);

  public abstract void setIsOnline(Boolean isOnline);

  public abstract void setCallingDf(CallingDF callingDf);

  public abstract void setCallBean(CallBean callBean);
}
