/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout, handing that stored rootView
 * back from getRoot.
 */
package com.fenvilin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LookPkAnimationBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
