/*
 * Implements ViewBinding whose getRoot hands back the ConstraintLayout kept in the private
 * rootView field as the binding's root.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityViewPagerTestBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
