/*
 * Declares a layout's views as public final fields, plus four bound variables (leaveData,
 * isOnline, isAnchor, isMuted) that are read through getters and written through abstract setters.
 * A subclass looks up each view in the inflated layout and passes it to the protected constructor,
 * which only stores the references and forwards the component, root and local-field count to
 * ViewDataBinding. The getters return whatever the subclass setter last stored in the protected
 * fields, or null before any set. Which of the four variables lead to view updates is decided by
 * the subclass.
 */
package com.fenvilin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.videochat.ui.PhotoView;
import com.ws.chatting.ui.videochat.leave.LeaveData;

public abstract class ActivityLeaveBinding extends ViewDataBinding {
  public final RecyclerView RecyclerView;

  public final ConstraintLayout activityLeave;

  public final PhotoView blurBg;

  public final TextView btnLeave;

  public final TextView callEnd;

  public final Guideline centerGuideLine;

  public final TextView duringTime;

  public final Guideline leftGuideLine;

  public final LinearLayout llButtom;

  public final Guideline rightGuideLine;

  public final TextView tvColTime;

  public final TextView tvGiftHint;

  public final TextView tvGiftEarn;

  public final TextView tvOld;

  public final TextView tvTimeHint;

  public final TextView tvTime;

  public final TextView tvUserGrade;

  public final TextView tvGradeDes;

  public final TextView tvName;

  public final ImageView userGradeLevel;

  public final ImageView userHead;

  /**
   * Stays null until the subclass setter assigns it; getLeaveData returns it as stored.
   */
  protected LeaveData mLeaveData;

  /**
   * Boolean objects, so each of these flags may be null as well as true or false.
   */
  protected Boolean mIsOnline;

  protected Boolean mIsAnchor;

  protected Boolean mIsMuted;

  /**
   * From tvGradeDes onward the parameter order (tvGradeDes, tvName, userGradeLevel, userHead,
   * tvTime, tvUserGrade) differs from the field order, so a subclass must pass views in parameter
   * order or references land in the wrong fields.
   */
  protected ActivityLeaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView RecyclerView, ConstraintLayout activityLeave, PhotoView blurBg, TextView btnLeave,
      TextView callEnd, Guideline centerGuideLine, TextView duringTime, Guideline leftGuideLine,
      LinearLayout llButtom, Guideline rightGuideLine, TextView tvColTime, TextView tvGiftHint,
      TextView tvGiftEarn, TextView tvOld, TextView tvTimeHint, TextView tvGradeDes, TextView tvName,
      ImageView userGradeLevel, ImageView userHead, TextView tvTime, TextView tvUserGrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RecyclerView = RecyclerView;
    this.activityLeave = activityLeave;
    this.blurBg = blurBg;
    this.btnLeave = btnLeave;
    this.callEnd = callEnd;
    this.centerGuideLine = centerGuideLine;
    this.duringTime = duringTime;
    this.leftGuideLine = leftGuideLine;
    this.llButtom = llButtom;
    this.rightGuideLine = rightGuideLine;
    this.tvColTime = tvColTime;
    this.tvGiftHint = tvGiftHint;
    this.tvGiftEarn = tvGiftEarn;
    this.tvOld = tvOld;
    this.tvTimeHint = tvTimeHint;
    this.tvGradeDes = tvGradeDes;
    this.tvName = tvName;
    this.userGradeLevel = userGradeLevel;
    this.userHead = userHead;
    this.tvTime = tvTime;
    this.tvUserGrade = tvUserGrade;
  }

  /**
   * Implementations decide whether storing the value also marks it dirty and schedules a rebind.
   */
  public abstract void setLeaveData(LeaveData leaveData);

  public LeaveData getLeaveData() {
    return mLeaveData;
  }

  public abstract void setIsOnline(Boolean isOnline);

  public Boolean getIsOnline() {
    return mIsOnline;
  }

  public abstract void setIsAnchor(Boolean isAnchor);

  public Boolean getIsAnchor() {
    return mIsAnchor;
  }

  public abstract void setIsMuted(Boolean isMuted);

  public Boolean getIsMuted() {
    return mIsMuted;
  }
}
