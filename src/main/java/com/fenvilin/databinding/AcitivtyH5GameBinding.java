/*
 * Implements ViewBinding by handing back the RelativeLayout kept in its private rootView field as
 * the root view.
 */
package com.fenvilin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AcitivtyH5GameBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
