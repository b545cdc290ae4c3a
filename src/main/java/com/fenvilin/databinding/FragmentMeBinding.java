/*
 * Exposes a layout's root CoordinatorLayout through the ViewBinding interface; getRoot simply
 * returns the stored rootView field without changes.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
