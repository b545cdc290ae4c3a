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

/**
 * Binding for the calling fragment layout. Four variables are set through the abstract setters.
 */
public abstract class CallingDfBinding extends ViewDataBinding {
  public final CircleImageView ivCaller;

  public final TextView tvCallerName;

  public final ConstraintLayout rootLayout;

  public final CircleImageView ivHead;

  public final Guideline guideLine;

  public final ImageView ivCamera;

  public final ImageView ivHangUp;

  public final ImageView ivMute;

  public final ImageView ivSpeaker;

  public final ImageView ivAccept;

  public final ConstraintLayout callerLayout;

  public final TextView tvName;

  public final TextView tvDuring;

  public final TextView tvPrice;

  public final TextView tvHint;

  public final ConstraintLayout bottomLayout;

  public final ImageView ivBackground;

  public final TextView tvAge;

  public final TextView tvLevel;

  public final Guideline guideLineBottom;

  /**
   * The queried user's details for this call. The field is assigned only through setQueryUser.
   */
  protected QueryUserD mQueryUser;

  /**
   * Online state. When it is unboxed, null reads as false.
   */
  protected Boolean mIsOnline;

  /**
   * The CallingDF instance that owns this binding, assigned through setCallingDf.
   */
  protected CallingDF mCallingDf;

  /**
   * The call data for the current call, assigned through setCallBean.
   */
  protected CallBean mCallBean;

  /**
   * The parameter order sets the slot order subclasses must follow. It starts with ivCaller and
   * tvCallerName and ends with guideLineBottom.
   */
  protected CallingDfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivCaller, TextView tvCallerName, ConstraintLayout rootLayout, CircleImageView ivHead,
      Guideline guideLine, ImageView ivCamera, ImageView ivHangUp, ImageView ivMute,
      ImageView ivSpeaker, ImageView ivAccept, ConstraintLayout callerLayout, TextView tvName,
      TextView tvDuring, TextView tvPrice, TextView tvHint, ConstraintLayout bottomLayout,
      ImageView ivBackground, TextView tvAge, TextView tvLevel, Guideline guideLineBottom) {
    // The local field count is passed through unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCaller = ivCaller;
    this.tvCallerName = tvCallerName;
    this.rootLayout = rootLayout;
    this.ivHead = ivHead;
    this.guideLine = guideLine;
    this.ivCamera = ivCamera;
    this.ivHangUp = ivHangUp;
    this.ivMute = ivMute;
    this.ivSpeaker = ivSpeaker;
    this.ivAccept = ivAccept;
    this.callerLayout = callerLayout;
    this.tvName = tvName;
    this.tvDuring = tvDuring;
    this.tvPrice = tvPrice;
    this.tvHint = tvHint;
    this.bottomLayout = bottomLayout;
    this.ivBackground = ivBackground;
    this.tvAge = tvAge;
    this.tvLevel = tvLevel;
    this.guideLineBottom = guideLineBottom;
  }

  /**
   * Implementations store the user and decide whether the views are rebound.
   */
  public abstract void setQueryUser(QueryUserD queryUser);

  public abstract void setIsOnline(Boolean isOnline);

  public abstract void setCallingDf(CallingDF callingDf);

  public abstract void setCallBean(CallBean callBean);
}
