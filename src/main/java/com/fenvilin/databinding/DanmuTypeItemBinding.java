/*
 * Satisfies ViewBinding for a layout with a LinearLayout root, exposed to callers through getRoot
 * from rootView.
 */
package com.fenvilin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DanmuTypeItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
