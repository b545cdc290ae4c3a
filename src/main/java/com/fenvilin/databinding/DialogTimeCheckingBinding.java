/*
 * Exposes a ScrollView layout root through the ViewBinding contract; getRoot returns the private
 * rootView field.
 */
package com.fenvilin.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTimeCheckingBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
