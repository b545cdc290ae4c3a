/*
 * Implements ViewBinding for a layout whose root is a RelativeLayout, which getRoot returns from
 * rootView.
 */
package com.fenvilin.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DanmuitemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
