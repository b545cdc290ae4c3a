/*
 * Implements ViewBinding; getRoot hands back the rootView field already typed as ImageView for
 * callers.
 */
package com.fenvilin.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewpagerItemBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
