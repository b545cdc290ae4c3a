/*
 * Implements ViewBinding by returning the LinearLayout held in rootView, typed so callers need no
 * cast.
 */
package com.fenvilin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopCancelFavroomBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
