/*
 * Binds the dialog_webp_gift layout, keeping a Fresco image view and an SVGA player view as final
 * fields that the protected constructor sets once. The inflate overloads and bind both obtain the
 * instance through ViewDataBinding with the default binding component. The layout id passed there
 * decides which implementation comes back before the cast to this type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.fenvilin.R;

/**
 * Binding for dialog_webp_gift. It holds a Fresco SimpleDraweeView and an SVGAImageView.
 */
public abstract class DialogWebpGiftBinding extends ViewDataBinding {

  public final SimpleDraweeView ivGift;

  public final SVGAImageView ivSvga;

  protected DialogWebpGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivGift, SVGAImageView ivSvga) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGift = ivGift;
    this.ivSvga = ivSvga;
  }

  public static DialogWebpGiftBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false returns a root view that belongs to no container, so
    // the caller must place it in a window or container itself.
    return inflate(inflater, null, false);
  }

  public static DialogWebpGiftBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (DialogWebpGiftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_webp_gift, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static DialogWebpGiftBinding bind(View view) {
    return (DialogWebpGiftBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_webp_gift);
  }
}
