/*
 * A ViewBinding whose getRoot returns the rootView field typed as RelativeLayout, so callers skip
 * the cast.
 */
package com.fenvilin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
