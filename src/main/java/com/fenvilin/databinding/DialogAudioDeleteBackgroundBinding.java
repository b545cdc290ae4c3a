/*
 * Implements ViewBinding for a layout whose root is a LinearLayout, which getRoot returns from
 * rootView.
 */
package com.fenvilin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAudioDeleteBackgroundBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
