package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.fenvilin.R;

/**
 * Binding for dialog_webp_gift. It holds a Fresco SimpleDraweeView and an SVGAImageView, and both
 * are required.
 */
public final class DialogWebpGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivGift;

  @NonNull
  public final SVGAImageView ivSvga;

  private DialogWebpGiftBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView ivGift,
      @NonNull SVGAImageView ivSvga) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivSvga = ivSvga;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebpGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebpGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned. Attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_webp_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebpGiftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order. The first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.iv_gift;
      SimpleDraweeView ivGift = (SimpleDraweeView) rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_svga;
      SVGAImageView ivSvga = (SVGAImageView) rootView.findViewById(id);
      if (ivSvga == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new DialogWebpGiftBinding((FrameLayout) rootView, ivGift, ivSvga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
