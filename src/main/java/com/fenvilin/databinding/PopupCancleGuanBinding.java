/*
 * A ViewBinding whose getRoot returns the rootView field typed as LinearLayout, so callers need no
 * cast from View.
 */
package com.fenvilin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * <p>取消关注</p>
 */
public final class PopupCancleGuanBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
