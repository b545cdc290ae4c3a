/*
 * Exposes a RelativeLayout through ViewBinding's getRoot, which reads and returns the private
 * rootView field and nothing else.
 */
package com.fenvilin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeBeautyBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
