/*
 * Base binding for a layout with a LinearLayout root that exposes 22 of its views as public final
 * fields. These are seven ImageViews, nine TextViews, two RelativeLayouts, two RecyclerViews, a
 * LinearLayout and a Banner from the com.youth.banner library. The protected constructor stores
 * them in a fixed order, and the subclass finds them by id and passes them in that order. The
 * static inflate overloads inflate the fixed layout resource and bind wraps an existing view; the
 * forms without a component use DataBindingUtil's default component.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.youth.banner.Banner;

/**
 * Views of user_detail_activity that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class UserDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final ImageView bannerHead;

  /**
   * The one field whose type comes from outside the Android and AndroidX libraries. The layout
   * must declare this same view class, or the subclass's cast fails.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView guizuImage;

  @NonNull
  public final ImageView lianghaoImage;

  @NonNull
  public final TextView idText;

  @NonNull
  public final RelativeLayout sendLevelLayout;

  @NonNull
  public final TextView sendLevelText;

  @NonNull
  public final RelativeLayout receiveLevelLayout;

  @NonNull
  public final TextView receiveLevelText;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final TextView introduceText;

  @NonNull
  public final TextView answerRateText;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final TextView callText;

  /**
   * Parameter order is a contract with the subclass, which passes binding slots 1 through 22 by
   * position. Many neighbouring parameters share a type, so swapping two of them still compiles
   * but puts the wrong view in a field, for example nameText and idText.
   */
  protected UserDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView messageImage, ImageView bannerHead, Banner banner,
      TextView tvPhotoCount, ImageView avatarImage, TextView nameText, ImageView guizuImage,
      ImageView lianghaoImage, TextView idText, RelativeLayout sendLevelLayout,
      TextView sendLevelText, RelativeLayout receiveLevelLayout, TextView receiveLevelText,
      ImageView followImage, TextView introduceText, TextView answerRateText, TextView albumText,
      RecyclerView albumRecyclerView, RecyclerView recyclerView, LinearLayout callLayout,
      TextView callText) {
    // The subclass passes 0 for _localFieldCount, which matches its onFieldChange observing
    // nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.messageImage = messageImage;
    this.bannerHead = bannerHead;
    this.banner = banner;
    this.tvPhotoCount = tvPhotoCount;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.guizuImage = guizuImage;
    this.lianghaoImage = lianghaoImage;
    this.idText = idText;
    this.sendLevelLayout = sendLevelLayout;
    this.sendLevelText = sendLevelText;
    this.receiveLevelLayout = receiveLevelLayout;
    this.receiveLevelText = receiveLevelText;
    this.followImage = followImage;
    this.introduceText = introduceText;
    this.answerRateText = answerRateText;
    this.albumText = albumText;
    this.albumRecyclerView = albumRecyclerView;
    this.recyclerView = recyclerView;
    this.callLayout = callLayout;
    this.callText = callText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Throws ClassCastException if the root element of the layout changes from LinearLayout to
    // anything else.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static UserDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserDetailActivityBinding>inflateInternal(inflater, R.layout.user_detail_activity, root,
        attachToRoot, component);
  }

  @NonNull
  public static UserDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any parent.
    return ViewDataBinding.<UserDetailActivityBinding>inflateInternal(inflater, R.layout.user_detail_activity, null, false,
        component);
  }

  public static UserDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the library creates for the view under this layout id.
    return (UserDetailActivityBinding)bind(component, view, R.layout.user_detail_activity);
  }
}
