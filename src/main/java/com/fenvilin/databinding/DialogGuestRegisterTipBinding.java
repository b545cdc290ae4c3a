/*
 * Implements ViewBinding for a FrameLayout-rooted layout, and getRoot returns the value kept in
 * rootView.
 */
package com.fenvilin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogGuestRegisterTipBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
