/*
 * A ViewBinding whose getRoot returns the rootView field typed as LinearLayout, so callers need no
 * cast.
 */
package com.fenvilin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * <p>红包结果列表</p>
 */
public final class RedBagResultAdapterBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
