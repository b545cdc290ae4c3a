/*
 * Implements ViewBinding for a layout whose root is a FrameLayout, which getRoot hands back from
 * rootView.
 */
package com.fenvilin.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCommonSureBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
