/*
 * Implements ViewBinding with getRoot returning the rootView field typed as NestedScrollView, so
 * callers need no cast.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ZhiboChongFragBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
