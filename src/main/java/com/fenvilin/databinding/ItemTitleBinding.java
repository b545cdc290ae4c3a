/*
 * Implements ViewBinding where the whole layout root is one TextView, which getRoot returns from
 * rootView.
 */
package com.fenvilin.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
