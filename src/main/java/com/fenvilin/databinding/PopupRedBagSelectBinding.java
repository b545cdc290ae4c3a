/*
 * A ViewBinding exposing the rootView field through getRoot as a LinearLayout rather than a plain
 * View.
 */
package com.fenvilin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * <p>红包弹窗</p>
 */
public final class PopupRedBagSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
