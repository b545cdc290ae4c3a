/*
 * Wraps a ConstraintLayout root in a view binding. Instances come only from the static bind
 * method, because the constructor is private, and getRoot returns that same layout.
 */
package com.fenvilin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BubbleTipPointDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BubbleTipPointDownBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleTipPointDownBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or this cast throws.
    return new BubbleTipPointDownBinding((ConstraintLayout) rootView);
  }
}
