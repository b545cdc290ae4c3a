/*
 * Implements the ViewBinding interface for a ConstraintLayout-rooted layout, and getRoot returns
 * the stored rootView field.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogFullFragmentWebBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
