/*
 * Implements ViewBinding for a layout whose root is a RatioFrameLayout, which getRoot returns from
 * the held rootView field.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draromex.widget.layout.RatioFrameLayout;

public final class LayoutFollowEmptyBinding implements ViewBinding {
  @NonNull
  private RatioFrameLayout rootView;

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

}
