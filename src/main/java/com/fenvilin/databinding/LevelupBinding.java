/*
 * Implements ViewBinding for a FrameLayout-rooted layout, with getRoot returning the stored
 * rootView field directly.
 */
package com.fenvilin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LevelupBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
