/*
 * Implements ViewBinding with getRoot returning the rootView field typed as SimpleDraweeView, so
 * callers need no cast.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class RoundImageBinding implements ViewBinding {
  @NonNull
  private SimpleDraweeView rootView;

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }
}
