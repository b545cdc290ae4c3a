/*
 * Gives typed access to the video call screen's views as final fields set once by the constructor,
 * and declares its bindable variables as nullable protected fields whose abstract setters a
 * concrete subclass implements. The constructor hands its first three arguments to ViewDataBinding
 * and then assigns each view. Four of the fields get no parameter of their own and are copied from
 * other parameters. getRoot narrows the inherited root to VideoCallLayout, so the bound layout's
 * root view has to be one. Only showControls and isFollowed have getters here, and they read flagQ
 * and isFollowed directly.
 */
package com.fenvilin.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.fenvilin.showlive.videochat.ui.PhotoView;
import com.fenvilin.showlive.videochat.ui.PublicMessageRecyclerView;
import com.fenvilin.showlive.videochat.ui.VideoCallLayout;
import com.ws.lib_websocket.module.bean.CallBean;
import com.ws.lib_websocket.module.bean.QueryUserBean;

/**
 * Views and variables of the video call screen. anchorHeadImage, anchorNameText, toolsButton and
 * robotVideoStub are the same views as imageThree, textFour, imageSeven and stubThree.
 */
public abstract class VideoCallActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final RelativeLayout flBiggiftAll;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final TextView levelView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final PublicMessageRecyclerView messageRecyclerView;

  @NonNull
  public final RelativeLayout relLuckyMessageVideo;

  @NonNull
  public final Guideline topLine;

  @NonNull
  public final TextView freeTimesText;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView messageHintView;

  @NonNull
  public final VideoCallLayout videoCallLayout;

  /**
   * A ViewStubProxy wraps a ViewStub, so the view it stands for exists only after the stub has
   * been inflated.
   */
  @NonNull
  public final ViewStubProxy stubOne;

  @NonNull
  public final ViewStubProxy stubTwo;

  /**
   * This is the binding of a nested layout rather than a view, so the chat views are reached
   * through its own fields.
   */
  @NonNull
  public final ZhiboChatviewFragmentBinding chatView;

  @NonNull
  public final ViewStubProxy stubThree;

  @NonNull
  public final ImageView toolsButton;

  @NonNull
  public final ImageView firstRechargeButton;

  @NonNull
  public final ImageView anchorHeadImage;

  @NonNull
  public final TextView anchorNameText;

  /**
   * This holds the same proxy object as stubThree, so whether the stub has been inflated reads the
   * same through either field.
   */
  @NonNull
  public final ViewStubProxy robotVideoStub;

  @Nullable
  protected QueryUserBean queryUser;

  @Nullable
  protected View.OnClickListener clickListener;

  /**
   * isAiCall: picks the name and avatar of queryUser (true) or of callBean's caller (false).
   */
  @Nullable
  protected Boolean flagR;

  /**
   * showControls: the control images and the caller name are visible while true.
   */
  @Nullable
  protected Boolean flagQ;

  /**
   * micOn, cameraOn, beautyOn and reverseOn are kept without changing any view.
   */
  @Nullable
  protected Boolean flagU;

  @Nullable
  protected Boolean flagT;

  @Nullable
  protected Boolean flagV;

  @Nullable
  protected Boolean flagS;

  @Nullable
  protected Integer intValue;

  @Nullable
  protected CallBean callBean;

  @Nullable
  protected Boolean isFollowed;

  /**
   * Every final field must be assigned here exactly once. The parameter list has no entry for the
   * four alias fields.
   */
  protected VideoCallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, Chronometer timer, FrameLayout firstFrame,
      RelativeLayout flBiggiftAll, FrameLayout flVideo, Guideline guideLine,
      ConstraintLayout infoContainer, ImageView imageOne, ImageView imageTwo,
      ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix,
      ImageView imageSeven, TextView levelView, PhotoView photoView,
      PublicMessageRecyclerView messageRecyclerView, RelativeLayout relLuckyMessageVideo,
      Guideline topLine, TextView freeTimesText, TextView textThree, TextView textFour,
      TextView priceText, TextView messageHintView, VideoCallLayout videoCallLayout,
      ViewStubProxy stubOne, ViewStubProxy stubTwo, ZhiboChatviewFragmentBinding chatView,
      ViewStubProxy stubThree, ImageView firstRechargeButton) {
    // Java requires this call before any field is assigned. It passes on the binding component,
    // the root view and the count of observable local fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.timer = timer;
    this.firstFrame = firstFrame;
    this.flBiggiftAll = flBiggiftAll;
    this.flVideo = flVideo;
    this.guideLine = guideLine;
    this.infoContainer = infoContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.levelView = levelView;
    this.photoView = photoView;
    this.messageRecyclerView = messageRecyclerView;
    this.relLuckyMessageVideo = relLuckyMessageVideo;
    this.topLine = topLine;
    this.freeTimesText = freeTimesText;
    this.textThree = textThree;
    this.textFour = textFour;
    this.priceText = priceText;
    this.messageHintView = messageHintView;
    this.videoCallLayout = videoCallLayout;
    this.stubOne = stubOne;
    this.stubTwo = stubTwo;
    this.chatView = chatView;
    this.stubThree = stubThree;
    this.firstRechargeButton = firstRechargeButton;
    // The aliases are assigned from the same parameters as the fields they mirror, so changing
    // which view one of those parameters receives changes both fields.
    this.anchorHeadImage = imageThree;
    this.anchorNameText = textFour;
    this.robotVideoStub = stubThree;
    this.toolsButton = imageSeven;
  }

  @Override
  @NonNull
  public VideoCallLayout getRoot() {
    // The cast throws ClassCastException if the bound layout's root is not a VideoCallLayout.
    // Callers get the narrowed type without casting it themselves.
    return (VideoCallLayout) super.getRoot();
  }

  public abstract void setQueryUser(@Nullable QueryUserBean queryUser);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setIsAiCall(@Nullable Boolean isAiCall);

  public abstract void setShowControls(@Nullable Boolean showControls);

  public abstract void setMicOn(@Nullable Boolean micOn);

  public abstract void setCameraOn(@Nullable Boolean cameraOn);

  public abstract void setBeautyOn(@Nullable Boolean beautyOn);

  public abstract void setReverseOn(@Nullable Boolean reverseOn);

  public abstract void setCallBean(@Nullable CallBean callBean);

  @Nullable
  public Boolean getShowControls() {
    // Returns whatever is stored in flagQ, which is null when no value has been stored.
    return flagQ;
  }

  @Nullable
  public Boolean getIsFollowed() {
    return isFollowed;
  }
}
