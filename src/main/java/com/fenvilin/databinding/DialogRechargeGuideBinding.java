/*
 * Exposes a FrameLayout layout root through the ViewBinding contract; getRoot returns the private
 * rootView field as stored.
 */
package com.fenvilin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogRechargeGuideBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
