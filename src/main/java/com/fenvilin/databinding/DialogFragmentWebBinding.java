/*
 * Satisfies the ViewBinding interface for a layout with a ConstraintLayout root, which getRoot
 * returns from rootView.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentWebBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
