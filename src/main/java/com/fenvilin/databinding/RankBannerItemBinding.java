/*
 * Gives typed access to the four views of the rank_banner_item layout, plus static entry points
 * that either inflate that layout or bind an already-inflated view of it. Every inflate and bind
 * overload ends in a ViewDataBinding helper called with R.layout.rank_banner_item. The short
 * overloads fill in DataBindingUtil's default component. The class is abstract, so the object
 * handed back is a subclass created by the data binding library, which passes the found views up
 * through the protected constructor. getRoot narrows the root to RelativeLayout and so relies on
 * the layout's top element being one.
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

import com.brirovio.sina.libcommon.widget.TypefaceRobotoRegularTextView;
import com.fenvilin.R;

/**
 * <p>Banner榜单Item</p>
 */
public abstract class RankBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Despite its name this is a LinearLayout view, not a Drawable; styling the item's backdrop goes
   * through this view.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView title;

  @NonNull
  public final TypefaceRobotoRegularTextView content;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored once in
   * its final field, so the references stay fixed for the binding's lifetime.
   */
  protected RankBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout background, TextView title,
      TypefaceRobotoRegularTextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.background = background;
    this.title = title;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
    return (RelativeLayout) super.getRoot();
  }

  @NonNull
  public static RankBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, with the component taken from DataBindingUtil's default,
    // which the next overload accepts as nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RankBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RankBannerItemBinding>inflateInternal(inflater, R.layout.rank_banner_item, root,
        attachToRoot, component);
  }

  @NonNull
  public static RankBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RankBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not turned into
    // layout params, and the caller must add getRoot() to a parent itself.
    return ViewDataBinding.<RankBannerItemBinding>inflateInternal(inflater, R.layout.rank_banner_item, null, false,
        component);
  }

  public static RankBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RankBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be a root inflated from rank_banner_item; the general ViewDataBinding
    // result is cast down to this type.
    return (RankBannerItemBinding)bind(component, view, R.layout.rank_banner_item);
  }
}
