/*
 * Implements the ViewBinding interface for a layout whose root is a ConstraintLayout, which
 * getRoot returns from rootView unchanged.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogFirstRechargeFragmentWebBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
